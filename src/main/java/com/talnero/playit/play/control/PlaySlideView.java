/*
 * Builds the content of the player's side drawer and switches it among five panels: a playlist, a
 * settings menu, the subtitle style and layout editors, an audio track list and a media operations
 * bar. Callers must call init with a FragmentActivity and the host DrawerLayout, then
 * setSlideClickListener, before opening panels, because init finds every panel and
 * setSlideClickListener builds the subtitle editors. showPanel hides all panels, reveals one and
 * opens the drawer. Clicks on menu items go through onClick, which forwards most of them to the
 * SlideMenuListener and closes the drawer. Switch, playlist, track, drawer and file chooser events
 * go through forwarder objects built with this view, and the static accessors expose its listener
 * and drawer.
 */
package com.talnero.playit.play.control;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.playit.CaptionManager;
import com.talnero.playit.CaptionSettings;
import com.talnero.playit.FileChooserDialog;
import com.talnero.playit.FileSelectListener;
import com.talnero.playit.MediaItem;
import com.talnero.playit.OnItemClickListener;
import com.talnero.playit.PlayItPrefs;
import com.talnero.playit.PlayListAdapter;
import com.talnero.playit.SlideMenuListener;
import com.talnero.playit.R;
import com.talnero.playit.SlideCaptionForwarder;
import com.talnero.playit.SlideCheckedForwarder;
import com.talnero.playit.SlideTrackForwarder;
import com.talnero.playit.SlidePlaylistForwarder;
import com.talnero.playit.PlaySlideViewListener;
import com.talnero.playit.SubtitleSettings;
import com.talnero.playit.ButtonMode;
import com.talnero.playit.TrackClickReporter;
import com.talnero.playit.VideoItem;
import com.talnero.playit.settings.subtitle.SubtitleLayoutSetView;
import com.talnero.playit.settings.subtitle.SubtitleStyleSetView;
import com.talnero.playit.widget.SwitchButton;
import com.talnero.playit.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

/**
 * The layout is inflated by init, not by the constructors, so every view field below stays null
 * until init runs.
 */
public class PlaySlideView extends FrameLayout implements View.OnClickListener {
    private DrawerLayout drawerLayout;
    private RecyclerView recyclerView;
    private ViewGroup mainPanel;
    private ViewGroup subtitlePanel;
    private ViewGroup bottomPanel;
    private SubtitleStyleSetView subtitleStyleView;
    private SubtitleLayoutSetView subtitleLayoutView;
    private TrackInfoSetView trackInfoView;
    private SlideMenuListener slideListener;

    private SwitchButton switchButton;
    private CaptionSettings captionStyle;
    private View eyeProtectItem;

    private Context context;
    private TextView styleTab;
    private TextView layoutTab;

    private ImageView eyeProtectIcon;
    /**
     * Held only in this field; toggleEyeProtect flips it and swaps the bottom panel icon to match.
     */
    private boolean eyeProtectEnabled = false;

    private FileSelectListener dialogListener = new SlideCaptionForwarder(this);

    private OnItemClickListener adapterListener = new SlidePlaylistForwarder(this);

    // sub switch clicked
    private CompoundButton.OnCheckedChangeListener switchCheckListener = new SlideCheckedForwarder(this);

    /**
     * Registered on the drawer in initDrawer.
     */
    private DrawerLayout.DrawerListener drawerListener = new PlaySlideViewListener(this);

    /**
     * Static accessors let code that holds this view read its private listener and drawer.
     */
    public static SlideMenuListener getSlideListener(PlaySlideView view) {
        return view.slideListener;
    }

    public static DrawerLayout getDrawerLayout(PlaySlideView view) {
        return view.drawerLayout;
    }

    public PlaySlideView(Context context) {
        super(context);
    }

    public PlaySlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaySlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The context must be a FragmentActivity, because showSubtitleChooser casts it to get the fragment
     * manager.
     */
    public void init(Context context, DrawerLayout drawerLayout) {
        this.context = context;
        this.drawerLayout = drawerLayout;
        // The layout is inflated into this view itself, so the findViewById calls below search the
        // inflated panels.
        LayoutInflater.from(context).inflate(R.layout.play_view_slide, this);

        recyclerView = findViewById(R.id.rv_play_list);
        mainPanel = findViewById(R.id.ly_function);
        subtitlePanel = findViewById(R.id.ly_subtitle_cpanel);
        bottomPanel = findViewById(R.id.ly_media_opert);

        // ly_download is made visible on every init.
        findViewById(R.id.ly_download).setVisibility(View.VISIBLE);

        // Order matters: initSettingsPanel reads mainPanel and initBottomPanel reads bottomPanel,
        // both found above. The subtitle editors are not built here but in setSlideClickListener.
        initDrawer();
        initRecyclerView();
        initSettingsPanel();
        initSubtitleTabs();
        initTrackInfoView();
        initBottomPanel();
    }

    private void initDrawer() {
        // Locked closed so the user can't swipe it open; showPanel and closeDrawer open and close
        // it from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setFocusableInTouchMode(false);
        // A transparent scrim leaves the content behind the drawer undimmed.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        // setDrawerListener replaces any listener set earlier instead of adding a second one.
        drawerLayout.setDrawerListener(drawerListener);
    }

    private void initRecyclerView() {
        // Vertical and not reversed, so the playlist runs from top to bottom in adapter order.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    private void initSettingsPanel() {
        switchButton = mainPanel.findViewById(R.id.sw_subtitle);

        View subtitleSettings = mainPanel.findViewById(R.id.ic_prepare);
        View subtitleChooser = mainPanel.findViewById(R.id.ic_pause);
        View close = mainPanel.findViewById(R.id.ic_close);
        View videoInfo = mainPanel.findViewById(R.id.ic_completion);
        eyeProtectItem = mainPanel.findViewById(R.id.ic_eye_protect);

        // The item's visibility follows the saved PlayItPrefs flag.
        updateEyeProtectItem();

        // The video info item is shown only on API 16 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            videoInfo.setVisibility(View.VISIBLE);
        } else {
            videoInfo.setVisibility(View.GONE);
        }

        updateSwitchState();

        close.setOnClickListener(this);
        subtitleChooser.setOnClickListener(this);
        subtitleSettings.setOnClickListener(this);
        videoInfo.setOnClickListener(this);
    }

    /**
     * Called only from setSlideClickListener, because both editors are initialized with
     * slideListener. The layout editor starts hidden, so the style editor shows first.
     */
    private void initSubtitleViews() {
        subtitleStyleView = subtitlePanel.findViewById(R.id.ly_set_style);
        subtitleLayoutView = subtitlePanel.findViewById(R.id.ly_set_layout);

        subtitleStyleView.initialize(getContext(), R.layout.subtitle_style_set, slideListener);
        subtitleLayoutView.initialize(getContext(), R.layout.subtitle_layout_set, slideListener);

        subtitleLayoutView.setVisibility(View.GONE);

        refreshCaptionStyle();
    }

    private void initSubtitleTabs() {
        styleTab = findViewById(R.id.tv_subtitle_set_border);
        layoutTab = findViewById(R.id.tv_subtitle_set_layout);
        // The back tab and the layout tab both route to onClick, which toggles between the two
        // editors.
        findViewById(R.id.tv_subtitle_set_back).setOnClickListener(this);
        findViewById(R.id.ly_subtitle_set_layout).setOnClickListener(this);
    }

    private void initTrackInfoView() {
        trackInfoView = findViewById(R.id.ly_audio_subtitle);
        // Row picks in the track list reach this view through the forwarder.
        trackInfoView.setOnTrackPopItemClick(new SlideTrackForwarder(this));
    }

    private void initBottomPanel() {
        View share = bottomPanel.findViewById(R.id.ic_resume);
        View eyeProtect = bottomPanel.findViewById(R.id.ic_stop);
        View floatingWindow = bottomPanel.findViewById(R.id.ic_release);
        View cancel = bottomPanel.findViewById(R.id.ic_cancel);
        eyeProtectIcon = bottomPanel.findViewById(R.id.ic_eye_protect2);

        share.setOnClickListener(this);
        eyeProtect.setOnClickListener(this);
        floatingWindow.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public void updateEyeProtectItem() {
        // Shown when the preference is true and removed from the layout when it is false.
        eyeProtectItem.setVisibility(PlayItPrefs.isSubtitleSelectRedPoint() ? VISIBLE : GONE);
    }

    public void updateSwitchState() {
        // The checked state is set before the listener is attached, so on the first call syncing
        // the saved state doesn't fire it. On later calls the listener is already attached, and a
        // state change fires it.
        switchButton.setChecked(SubtitleSettings.isEnabled());
        switchButton.setOnCheckedChangeListener(switchCheckListener);
    }

    private void hideSubtitleSettings() {
        setSettingSubtitleStatus(false);
    }

    private void showSubtitleSettings() {
        setSettingSubtitleStatus(true);
    }

    /**
     * true shows the layout editor and its preview and turns the layout tab green; false shows the
     * style editor and its preview and turns the style tab green. It needs both editors, which
     * exist only after setSlideClickListener.
     */
    private void setSettingSubtitleStatus(boolean status) {
        subtitleStyleView.setVisibility(status ? GONE : VISIBLE);
        findViewById(R.id.ly_btn_subtitle_preview).setVisibility(status ? GONE : VISIBLE);

        styleTab.setTextColor(context.getResources().getColor(status ? R.color.white : R.color.green));

        subtitleLayoutView.setVisibility(status ? VISIBLE : GONE);
        findViewById(R.id.ly_btn_styleitem_preview).setVisibility(status ? VISIBLE : GONE);
        layoutTab.setTextColor(context.getResources().getColor(status ? R.color.green : R.color.white));
    }

    private void refreshCaptionStyle() {
        // The saved style is read again on each call, so whatever SubtitleSettings holds now
        // appears each time the subtitle panel opens.
        captionStyle = SubtitleSettings.getCaptionStyle();
        subtitleStyleView.setCaptionStyle(captionStyle);
        subtitleLayoutView.setCaptionStyle(captionStyle);
    }

    public void showPanel(int type) {
        // All five panels are hidden first, so at most one is visible. An unknown type leaves all
        // of them hidden and still opens the drawer.
        recyclerView.setVisibility(GONE);
        mainPanel.setVisibility(GONE);
        subtitlePanel.setVisibility(GONE);
        trackInfoView.setVisibility(GONE);
        bottomPanel.setVisibility(GONE);

        switch (type) {
            case 0: // play list
                recyclerView.setVisibility(VISIBLE);
                break;
            case 1: // settings
                mainPanel.setVisibility(VISIBLE);
                break;
            case 2: // subtitle settings
                subtitlePanel.setVisibility(VISIBLE);
                refreshCaptionStyle();
                break;
            case 3: // tracks
                // The track list opens only when setTrackInfos mapped at least one audio track.
                // Otherwise a toast is shown and the drawer opens with every panel hidden.
                if (trackInfoView.getTrackInfoSize() != 0) {
                    trackInfoView.setVisibility(VISIBLE);
                } else {
                    Toast.makeText(getContext(), context.getString(R.string.player_muilti_track_notfound), Toast.LENGTH_SHORT).show();
                }
                // Reported in both branches, including a count of zero.
                TrackClickReporter.reportTrackCount(context, trackInfoView.getTrackInfoSize());
                break;
            case 4: // media operations
                bottomPanel.setVisibility(VISIBLE);
                break;
            default:
        }

        drawerLayout.openDrawer(PlaySlideView.this);
    }

    /**
     * This only shows or hides the eye protect button in the bottom panel. It doesn't touch
     * eyeProtectEnabled.
     */
    public void setEyeProtectEnable(boolean isEyeProtectEnable) {
        // Only ic_stop's visibility changes; eyeProtectEnabled and its icon stay as they are.
        bottomPanel.findViewById(R.id.ic_stop).setVisibility(isEyeProtectEnable ? VISIBLE : GONE);
    }

    public boolean toggleEyeProtect() {
       // Returns the new state: from false, the first call returns true and shows the selected
       // icon.
       eyeProtectEnabled = !eyeProtectEnabled;
       eyeProtectIcon.setImageResource(eyeProtectEnabled ? R.drawable.player_eye_protect_sel : R.drawable.player_eye_protect);

       return eyeProtectEnabled;
    }

    public boolean isEyeProtectEnabled() {
        return eyeProtectEnabled;
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(PlaySlideView.this);
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(PlaySlideView.this);
    }

    public void setSlideClickListener(SlideMenuListener slideListener) {
        this.slideListener = slideListener;

        // The subtitle editors are built on the first call only; later calls just replace the
        // field.
        if (subtitleStyleView == null || subtitleLayoutView == null) {
            initSubtitleViews();
        }
    }

    public void setPlayListAdapter(PlayListAdapter adapter) {
        adapter.setListener(adapterListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requires setPlayListAdapter to have run first, because it casts the current adapter.
     */
    public void setCurrentItem(int index) {
        ((PlayListAdapter) recyclerView.getAdapter()).setSelected(index);
    }

    public void setTrackInfos(VideoItem item, IjkTrackInfo[] trackInfos) {
        trackInfoView.setTrackInfos(item, trackInfos);
    }

    public void showSubtitleChooser(VideoItem item) {
        // Example: extensions "SRT", "srt", "ASS" give ["srt", "ass"]. Each is lowercased,
        // duplicates are dropped and the first order is kept.
        List<String> subtitleFormats = new ArrayList<>();
        for (String extension: CaptionManager.extensions) {
            String ext = extension.toLowerCase();
            if (subtitleFormats.contains(ext)) {
                continue;
            }

            subtitleFormats.add(ext);
        }

        // The dialog opens in the folder that holds the playing file.
        String dir = MediaItem.fromUrl(item.getUrl()).getFile().getParent();
        FileChooserDialog dialog = new FileChooserDialog(dir, subtitleFormats, dialogListener);

        Bundle arguments = new Bundle();
        // Title and content are set to a single space each.
        arguments.putString("title", " ");
        arguments.putString("content", " ");
        dialog.setArguments(arguments);

        dialog.setButtonMode(ButtonMode.NOBUTTON);
        // This cast is why init needs a FragmentActivity as its context.
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "");

        TrackClickReporter.reportSubtitleClick(context, item);
    }

    @Override
    public void onClick(View v) {
        // Each action item notifies the listener if one is set, then closes the drawer either way.
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.ic_close:
            case R.id.ic_cancel:
                closeDrawer();
                break;
            case R.id.ly_subtitle_set_layout:
                showSubtitleSettings();
                break;
            case R.id.tv_subtitle_set_back:
                hideSubtitleSettings();
                break;
            case R.id.ic_resume:
                if (slideListener != null) {
                    slideListener.onShare();
                }
                closeDrawer();
                break;
            case R.id.ic_prepare:
                if (slideListener != null) {
                    slideListener.onSubtitleSettingsOpen();
                }
                closeDrawer();
                break;
            case R.id.ic_pause:
                if (slideListener != null) {
                    slideListener.onSubtitleChooserOpen();
                }
                closeDrawer();
                break;
            case R.id.ic_completion:
                if (slideListener != null) {
                    slideListener.onVideoInfoOpen();
                }
                closeDrawer();
                break;
            case R.id.ic_stop:
                if (slideListener != null) {
                    slideListener.onEyeProtect();
                }
                closeDrawer();
                break;
            case R.id.ic_release:
                if (slideListener != null) {
                    slideListener.onFloatingWindow();
                }
                closeDrawer();
                break;
        }
    }
}
