/*
 * Lets the user edit the vertical placement in a CaptionSettings object, with radio buttons for
 * gravity and a seek bar for location. initialize must run first to inflate the layout and find
 * the views; setCaptionStyle then binds the settings object and copies its values into the
 * controls. A radio change writes the gravity, reports it and notifies the SlideMenuListener at
 * once. Seek-bar events go to a SubtitleLayoutSeekListener built with this view. The static
 * helpers give code outside the class the location step, the label, the style and the notification
 * step.
 */
package com.talnero.playit.settings.subtitle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talnero.playit.CaptionSettings;
import com.talnero.playit.SlideMenuListener;
import com.talnero.playit.R;
import com.talnero.playit.StatsReporter;
import com.talnero.playit.SubtitleLayoutSeekListener;

public class SubtitleLayoutSetView extends FrameLayout implements RadioGroup.OnCheckedChangeListener {

    private SlideMenuListener changeListener;

    private RadioGroup positionGroup;

    private RadioButton topButton, middleButton, bottomButton;

    private SeekBar locationSeekBar;

    private TextView locationLabel;

    private CaptionSettings captionStyle;

    /**
     * Built with this view when the view is constructed, but attached to the seek bar only in
     * initialize.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SubtitleLayoutSeekListener(this);


    public SubtitleLayoutSetView(Context context) {
        super(context);
    }

    public SubtitleLayoutSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubtitleLayoutSetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must be called before setCaptionStyle, which reads the views found here. The callback may be
     * null, and notifications are then skipped.
     */
    public void initialize(Context context, int layoutId, SlideMenuListener callback) {
        changeListener = callback;
        LayoutInflater.from(context).inflate(layoutId, this);
        positionGroup = findViewById(R.id.position_group);
        topButton = findViewById(R.id.top_caption);
        middleButton = findViewById(R.id.middle_caption);
        bottomButton = findViewById(R.id.bottom_caption);
        locationSeekBar = findViewById(R.id.subtitle_location_seekbar);
        locationLabel = findViewById(R.id.location_label);
        positionGroup.setOnCheckedChangeListener(this);
        // A maximum of 4 gives five steps, one for each location 1..5 that setCaptionLocation
        // writes.
        locationSeekBar.setMax(4);
        locationSeekBar.setOnSeekBarChangeListener(seekListener);
    }

    /**
     * Only writes the location into captionStyle. refreshCaption is the separate step that tells
     * the listener.
     */
    public static void triggerLocationChange(SubtitleLayoutSetView view) {
        view.setCaptionLocation();
    }

    public static TextView getLocationLabel(SubtitleLayoutSetView view) {
        return view.locationLabel;
    }

    public static CaptionSettings getCaptionStyleOf(SubtitleLayoutSetView view) {
        return view.captionStyle;
    }

    public static void refreshCaption(SubtitleLayoutSetView view) {
        view.notifyCaptionChanged();
    }

    private void syncFromStyle() {
        // When this changes the checked button, the group listener set in initialize fires
        // onCheckedChanged, which reports the gravity and notifies the listener.
        checkRadioFor(captionStyle.getGravity());
        updateLocationSeek();
    }

    private void updateLocationSeek() {
        // Location 1..5 is shown as progress 0..4, and the label shows the progress, not the
        // stored value. For example, location 3 gives progress 2 and the label "2".
        locationSeekBar.setProgress(captionStyle.getLocation() - 1);
        locationLabel.setText(String.valueOf(captionStyle.getLocation() - 1));
    }

    private void notifyCaptionChanged() {
        if (changeListener != null) {
            changeListener.onCaptionSettingsChanged(captionStyle);
        }
    }

    // Seek bar progress 0..4 maps to location 1..5.
    private void setCaptionLocation() {
        // Progress 4, the maximum, takes the last branch and sets location 5.
        if (locationSeekBar.getProgress() == 0) {
            captionStyle.setLocation(1);
        } else if (locationSeekBar.getProgress() == 1) {
            captionStyle.setLocation(2);
        } else if (locationSeekBar.getProgress() == 2) {
            captionStyle.setLocation(3);
        } else if (locationSeekBar.getProgress() == 3) {
            captionStyle.setLocation(4);
        } else {
            captionStyle.setLocation(5);
        }
    }

    /**
     * Gravity 11, 12 and 13 check the top, middle and bottom buttons. Any other value leaves the
     * group's current check unchanged.
     */
    private void checkRadioFor(int gravity) {
        switch (gravity) {
            case 11:
                topButton.setChecked(true);
                break;
            case 12:
                middleButton.setChecked(true);
                break;
            case 13:
                bottomButton.setChecked(true);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.top_caption:
                captionStyle.setGravity(11);
                break;
            case R.id.middle_caption:
                captionStyle.setGravity(12);
                break;
            case R.id.bottom_caption:
                captionStyle.setGravity(13);
                break;
            // Any other id, including -1 when the group is cleared, falls back to 12, the middle
            // position.
            default:
                captionStyle.setGravity(12);
                break;
        }
        // Reports the value just stored, so the fallback case reports 12.
        StatsReporter.reportSubtitlePosition(getContext(), captionStyle.getGravity());
        notifyCaptionChanged();
    }

    public CaptionSettings getCaptionStyle() {
        return captionStyle;
    }

    public void setCaptionStyle(CaptionSettings captionStyle) {
        this.captionStyle = captionStyle;
        // A null style is stored but nothing is synced, so the controls keep their earlier state.
        if (this.captionStyle != null) {
            syncFromStyle();
        }
    }
}
