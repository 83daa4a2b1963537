/*
 * Edits the text style in a shared CaptionSettings object. It offers bold, italic and underline
 * toggles, six buttons that each open one option panel, and seek bars for stroke, size and
 * spacing. initialize inflates the given layout, finds the views and wires the click and seek
 * listeners. It must run before setCaptionStyle, which binds the settings object and refreshes
 * every control from it. A click changes the settings, updates the UI and then hands the same
 * object to the SlideMenuListener. Seek-bar events go to a SubtitleStyleSeekListener built with
 * this view, and the static helpers give outside code the apply steps, labels, style and
 * notification step.
 */
package com.talnero.playit.settings.subtitle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talnero.playit.CaptionSettings;
import com.talnero.playit.SlideMenuListener;
import com.talnero.playit.R;
import com.talnero.playit.StatsReporter;
import com.talnero.playit.SubtitleStyleSeekListener;

public class SubtitleStyleSetView extends FrameLayout implements View.OnClickListener {

    private SlideMenuListener changeListener;

    /**
     * Kept from initialize and used only to inflate the layout. Stats calls use getContext()
     * instead.
     */
    private Context context;

    /**
     * Holds the layout id passed to initialize. isSettingMode compares it to choose between the
     * two sets of toggle backgrounds.
     */
    private int styleType;

    private View boldButton, italicButton, underlineButton;

    /**
     * Option panels, one for each panel code 5..10. showPanel and hideAllPanels keep at most one
     * of them visible.
     */
    private View fontColorPanel, edgeColorPanel, backgroundColorPanel, windowColorPanel, shadowPanel, effectPanel;

    private SeekBar strokeSeekBar, sizeSeekBar, spacingSeekBar;

    /**
     * Labels show the step number for stroke and spacing. Font size has no label.
     */
    private TextView strokeLabel, spacingLabel;

    /**
     * The object passed to setCaptionStyle. It is edited in place and handed to the listener, and
     * no copy is made here.
     */
    private CaptionSettings captionStyle;

    /**
     * One instance is attached to all three seek bars in initialize, so it receives events for
     * each of them.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SubtitleStyleSeekListener(this);

    public SubtitleStyleSetView(Context context) {
        super(context);
    }

    public SubtitleStyleSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubtitleStyleSetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The layout id also serves as the style type. The listener may be null, and notifications are
     * then skipped. Must run before setCaptionStyle or any click, because those touch the views
     * found here.
     */
    public void initialize(Context context, int layout, SlideMenuListener changeListener) {
        this.changeListener = changeListener;
        this.styleType = layout;
        this.context = context;
        LayoutInflater.from(this.context).inflate(layout, this);
        boldButton = findViewById(R.id.subtitle_text_bold);
        italicButton = findViewById(R.id.subtitle_text_italic);
        underlineButton = findViewById(R.id.subtitle_text_underline);
        // The label_ views are the option panels that showPanel and hideAllPanels switch. The
        // button_ views found below are what the user taps to open them.
        fontColorPanel = findViewById(R.id.label_text_color);

        edgeColorPanel = findViewById(R.id.label_text_edge);
        backgroundColorPanel = findViewById(R.id.label_text_background);
        windowColorPanel = findViewById(R.id.label_text_window);
        shadowPanel = findViewById(R.id.label_text_shadow);
        effectPanel = findViewById(R.id.label_text_effect);
        strokeSeekBar = findViewById(R.id.stroke_size_seekbar);
        sizeSeekBar = findViewById(R.id.subtitle_text_size_seekbar);
        spacingSeekBar = findViewById(R.id.spacing_seekbar);
        strokeLabel = findViewById(R.id.stroke_label);
        spacingLabel = findViewById(R.id.spacing_label);
        findViewById(R.id.button_text_color).setOnClickListener(this);
        findViewById(R.id.button_edge_color).setOnClickListener(this);
        findViewById(R.id.button_bg_color).setOnClickListener(this);
        findViewById(R.id.button_window_color).setOnClickListener(this);
        findViewById(R.id.button_shadow_color).setOnClickListener(this);
        findViewById(R.id.button_effect).setOnClickListener(this);
        boldButton.setOnClickListener(this);
        italicButton.setOnClickListener(this);
        underlineButton.setOnClickListener(this);
        // These maxima match the mappings below: five stroke widths, four font sizes and five
        // spacings.
        strokeSeekBar.setMax(4);
        sizeSeekBar.setMax(3);
        spacingSeekBar.setMax(4);
        strokeSeekBar.setOnSeekBarChangeListener(seekListener);
        sizeSeekBar.setOnSeekBarChangeListener(seekListener);
        spacingSeekBar.setOnSeekBarChangeListener(seekListener);
    }

    /**
     * Needed after applyStroke, applySize or applySpacing, because those only write to
     * captionStyle and do not tell the listener.
     */
    public static void notifyStyleChangedOf(SubtitleStyleSetView view) {
        view.notifyStyleChanged();
    }

    public static void applyStroke(SubtitleStyleSetView subtitleStyleSetView) {
        subtitleStyleSetView.setCaptionStroke();
    }

    public static TextView getStrokeLabel(SubtitleStyleSetView view) {
        return view.strokeLabel;
    }

    public static CaptionSettings getCaptionStyleOf(SubtitleStyleSetView view) {
        return view.captionStyle;
    }

    public static void applySize(SubtitleStyleSetView subtitleStyleSetView) {
        subtitleStyleSetView.setCaptionSize();
    }

    public static void applySpacing(SubtitleStyleSetView subtitleStyleSetView) {
        subtitleStyleSetView.setCaptionSpacing();
    }

    public static TextView getSpacingLabel(SubtitleStyleSetView view) {
        return view.spacingLabel;
    }

    /**
     * Runs for each new non-null style. It restores the toggle backgrounds, reopens the panel
     * whose code is stored in color and moves the seek bars to the stored values.
     */
    private void refreshUi() {
        if (isSettingMode()) {
            setSettingFontBg();
        } else {
            setFontBg();
        }
        showPanel(captionStyle.getColor());
        updateSeekBars();
    }

    private void updateSeekBars() {
        // The stroke width is divided by 3 to get the step, so width 6 gives progress 2 and the
        // label "2". A width that is not a multiple of 3, such as 7, also rounds down to 2.
        strokeSeekBar.setProgress(captionStyle.getOutline() / 3);
        strokeLabel.setText(String.valueOf(captionStyle.getOutline() / 3));
        // Font size 1..4 becomes progress 0..3, so size 3 gives progress 2.
        sizeSeekBar.setProgress(captionStyle.getFontSize() - 1);
        // Spacing 1..5 becomes progress 0..4, and the label shows the progress, so spacing 4 reads
        // "3".
        spacingSeekBar.setProgress(captionStyle.getSpacing() - 1);
        spacingLabel.setText(String.valueOf(captionStyle.getSpacing() - 1));
    }

    // The settings-screen layout uses its own button backgrounds.
    private boolean isSettingMode() {
        return styleType == R.layout.subtitle_style_set_layout_for_setting;
    }

    /**
     * Skipped when initialize was given a null listener.
     */
    private void notifyStyleChanged() {
        if (changeListener != null) {
            changeListener.onCaptionSettingsChanged(captionStyle);
        }
    }

    // Seek bar progress 0..4 maps to stroke width 0, 3, 6, 9, 12.
    private void setCaptionStroke() {
        // Progress 4, the maximum, takes the last branch and sets width 12, which updateSeekBars
        // turns back into step 4.
        if (strokeSeekBar.getProgress() == 0) {
            captionStyle.setOutline(0);
        } else if (strokeSeekBar.getProgress() == 1) {
            captionStyle.setOutline(3);
        } else if (strokeSeekBar.getProgress() == 2) {
            captionStyle.setOutline(6);
        } else if (strokeSeekBar.getProgress() == 3) {
            captionStyle.setOutline(9);
        } else {
            captionStyle.setOutline(12);
        }
    }

    /**
     * Progress 0..3 maps to font size 1..4. Progress 3, the maximum, takes the last branch.
     */
    private void setCaptionSize() {
        if (sizeSeekBar.getProgress() == 0) {
            setFontSize(1);
        } else if (sizeSeekBar.getProgress() == 1) {
            setFontSize(2);
        } else if (sizeSeekBar.getProgress() == 2) {
            setFontSize(3);
        } else {
            setFontSize(4);
        }
    }

    /**
     * Progress 0..4 maps to spacing 1..5, the inverse of updateSeekBars. For example, spacing 4
     * shows as progress 3 and is written back as 4.
     */
    private void setCaptionSpacing() {
        if (spacingSeekBar.getProgress() == 0) {
            captionStyle.setSpacing(1);
        } else if (spacingSeekBar.getProgress() == 1) {
            captionStyle.setSpacing(2);
        } else if (spacingSeekBar.getProgress() == 2) {
            captionStyle.setSpacing(3);
        } else if (spacingSeekBar.getProgress() == 3) {
            captionStyle.setSpacing(4);
        } else {
            captionStyle.setSpacing(5);
        }
    }

    /**
     * Panel codes 5..10 open the text color, edge, background, window, shadow and effect panels.
     * These are the same codes onClick stores in color. Any other value leaves all panels
     * hidden.
     */
    private void showPanel(int panelCode) {
        // Hiding every panel first leaves at most one visible after the switch.
        hideAllPanels();
        switch (panelCode) {
            case 5:
                fontColorPanel.setVisibility(View.VISIBLE);
                break;
            case 6:
                edgeColorPanel.setVisibility(View.VISIBLE);
                break;
            case 7:
                backgroundColorPanel.setVisibility(View.VISIBLE);
                break;
            case 8:
                windowColorPanel.setVisibility(View.VISIBLE);
                break;

            case 9:
                shadowPanel.setVisibility(View.VISIBLE);
                break;

            case 10:
                effectPanel.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Passes on only sizes 1..4; any other value leaves the font size unchanged. setCaptionSize
     * only ever passes 1..4.
     */
    private void setFontSize(int size) {
        switch (size) {
            case 1:
                captionStyle.setFontSize(1);
                break;

            case 2:
                captionStyle.setFontSize(2);
                break;

            case 3:
                captionStyle.setFontSize(3);
                break;

            case 4:
                captionStyle.setFontSize(4);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch changes captionStyle, updates the matching views and reports an event.
        // notifyStyleChanged then runs after the switch for every click, including an id not
        // listed here.
        switch (view.getId()) {
            case R.id.subtitle_text_bold:
                // After a toggle, the backgrounds are redrawn from the new state, using the
                // settings-screen drawables when that layout was inflated.
                captionStyle.toggleBold();
                if (isSettingMode()) {
                    setSettingFontBg();
                } else {
                    setFontBg();
                }
                // Reports the state after the toggle, as "true" or "false".
                StatsReporter.reportEvent(getContext(), "UF_SubsetIsTextBold",
                        Boolean.toString(captionStyle.isBold()));
                break;

            case R.id.subtitle_text_italic:
                captionStyle.toggleItalic();
                if (isSettingMode()) {
                    setSettingFontBg();
                } else {
                    setFontBg();
                }
                StatsReporter.reportEvent(getContext(), "UF_SubsetIsTextItalic",
                        Boolean.toString(captionStyle.isItalic()));
                break;

            case R.id.subtitle_text_underline:

                captionStyle.toggleUnderline();
                if (isSettingMode()) {
                    setSettingFontBg();
                } else {
                    setFontBg();
                }
                StatsReporter.reportEvent(getContext(), "UF_SubsetIsTextUnderline",
                        Boolean.toString(captionStyle.isUnderline()));
                break;

            case R.id.button_text_color:

                // Stores the panel code in color so that refreshUi can reopen this panel for the
                // same style later. Each panel branch reports its stored code through getColorName
                // under the same event name.
                captionStyle.setColor(5);
                hideAllPanels();
                fontColorPanel.setVisibility(View.VISIBLE);
                StatsReporter.reportEvent(getContext(), "UF_SubsetTextColor",
                        StatsReporter.getColorName(captionStyle.getColor()));
                break;

            case R.id.button_edge_color:

                captionStyle.setColor(6);
                hideAllPanels();
                edgeColorPanel.setVisibility(View.VISIBLE);
                StatsReporter.reportEvent(getContext(), "UF_SubsetTextColor",
                        StatsReporter.getColorName(captionStyle.getColor()));
                break;

            case R.id.button_bg_color:

                captionStyle.setColor(7);
                hideAllPanels();
                backgroundColorPanel.setVisibility(View.VISIBLE);
                StatsReporter.reportEvent(getContext(), "UF_SubsetTextColor",
                        StatsReporter.getColorName(captionStyle.getColor()));
                break;

            case R.id.button_window_color:

                captionStyle.setColor(8);
                hideAllPanels();
                windowColorPanel.setVisibility(View.VISIBLE);
                StatsReporter.reportEvent(getContext(), "UF_SubsetTextColor",
                        StatsReporter.getColorName(captionStyle.getColor()));
                break;

            case R.id.button_shadow_color:

                captionStyle.setColor(9);
                hideAllPanels();
                shadowPanel.setVisibility(View.VISIBLE);
                StatsReporter.reportEvent(getContext(), "UF_SubsetTextColor",
                        StatsReporter.getColorName(captionStyle.getColor()));
                break;

            case R.id.button_effect:

                captionStyle.setColor(10);
                hideAllPanels();
                effectPanel.setVisibility(View.VISIBLE);
                StatsReporter.reportEvent(getContext(), "UF_SubsetTextColor",
                        StatsReporter.getColorName(captionStyle.getColor()));
                break;
        }
        notifyStyleChanged();
    }

    /**
     * Sets each toggle to its pressed or normal drawable from the current flags. It is used when
     * the inflated layout is not the settings one.
     */
    private void setFontBg() {
        if (captionStyle.isBold()) {
            boldButton.setBackgroundResource(R.drawable.subtitle_bold_pressed);
        } else {
            boldButton.setBackgroundResource(R.drawable.subtitle_bold_normal);
        }

        if (captionStyle.isItalic()) {
            italicButton.setBackgroundResource(R.drawable.subtitle_italic_pressed);
        } else {
            italicButton.setBackgroundResource(R.drawable.subtitle_italic_normal);
        }

        if (captionStyle.isUnderline()) {
            underlineButton.setBackgroundResource(R.drawable.subtitle_underline_pressed);
        } else {
            underlineButton.setBackgroundResource(R.drawable.subtitle_underline_normal);
        }
    }

    /**
     * Makes the same checks as setFontBg, but uses the drawables for the settings-screen layout.
     */
    private void setSettingFontBg() {
        if (captionStyle.isBold()) {
            boldButton.setBackgroundResource(R.drawable.setting_subtitle_bold_pressed);
        } else {
            boldButton.setBackgroundResource(R.drawable.setting_subtitle_bold_normal);
        }

        if (captionStyle.isItalic()) {
            italicButton.setBackgroundResource(R.drawable.setting_subtitle_italic_pressed);
        } else {
            italicButton.setBackgroundResource(R.drawable.setting_subtitle_italic_normal);
        }

        if (captionStyle.isUnderline()) {
            underlineButton.setBackgroundResource(R.drawable.setting_subtitle_underline_pressed);
        } else {
            underlineButton.setBackgroundResource(R.drawable.setting_subtitle_underline_normal);
        }
    }

    private void hideAllPanels() {
        // GONE rather than INVISIBLE, so a hidden panel takes no layout space.
        fontColorPanel.setVisibility(View.GONE);
        edgeColorPanel.setVisibility(View.GONE);
        backgroundColorPanel.setVisibility(View.GONE);
        windowColorPanel.setVisibility(View.GONE);
        shadowPanel.setVisibility(View.GONE);
        effectPanel.setVisibility(View.GONE);
    }

    public CaptionSettings getCaptionStyle() {
        return captionStyle;
    }

    /**
     * A null style is stored but skips refreshUi, so the views keep their earlier state. Clicks
     * and the apply steps read captionStyle, so a style must be set before the user interacts.
     */
    public void setCaptionStyle(CaptionSettings captionStyle) {
        this.captionStyle = captionStyle;
        if (this.captionStyle != null) {
            refreshUi();
        }
    }
}
