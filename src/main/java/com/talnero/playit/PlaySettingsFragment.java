/*
 * Hosts the playback settings page: six SwitchButtons and six CheckBoxes, each bound to a
 * FeatureConfig flag. bindViews attaches PlaySettingsClickListener to every row layout and
 * PlaySettingsCheckListener to every control, and onResume then loads the stored flags into the
 * controls. Both listeners reach the controls through the package-private fields, so those fields
 * have to be set before any row tap or state change arrives.
 */
package com.talnero.playit;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.talnero.playit.widget.SwitchButton;

public class PlaySettingsFragment extends BaseFragment {
    /**
     * Both listeners are created with the fragment and keep a reference to it. They touch its
     * controls only after bindViews has run.
     */
    private View.OnClickListener clickListener = new PlaySettingsClickListener(this);

    private CompoundButton.OnCheckedChangeListener checkListener = new PlaySettingsCheckListener(this);

    SwitchButton screenAutoRotateSwitch;
    SwitchButton resumePlaySwitch;
    SwitchButton autoPlayNextSwitch;
    SwitchButton playBackgroundSwitch;
    SwitchButton keepHistorySwitch;
    SwitchButton ignoreErrorSwitch;
    /**
     * The check boxes are plain Android CheckBoxes, so they are set with setChecked rather than
     * setCheckedImmediately.
     */
    CheckBox searchForPositionBox;
    CheckBox doubleTapBox;
    CheckBox brightBox;
    CheckBox volumeBox;
    CheckBox forwardBox;
    CheckBox zoomBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.playsettings_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the control fields that updateSwitches reads in onResume; for a fragment view,
        // onViewCreated always comes before onResume.
        bindViews(view);
    }

    /**
     * Runs with the check listeners already attached. CheckBox.setChecked calls its listener only
     * when the state actually changes, so a box that differs from its stored flag passes through
     * PlaySettingsCheckListener, which writes that same value back and sends its event. The
     * switches use setCheckedImmediately instead.
     */
    private void updateSwitches() {
        screenAutoRotateSwitch.setCheckedImmediately(FeatureConfig.isScreenAutoRotateEnabled());
        resumePlaySwitch.setCheckedImmediately(FeatureConfig.isResumePlayEnabled());
        autoPlayNextSwitch.setCheckedImmediately(FeatureConfig.isAutoPlayNextEnabled());
        playBackgroundSwitch.setCheckedImmediately(FeatureConfig.isPlayBackgroundEnabled());
        keepHistorySwitch.setCheckedImmediately(FeatureConfig.isKeepHistoryListEnabled());
        ignoreErrorSwitch.setCheckedImmediately(FeatureConfig.isIgnoreErrorMsgEnabled());
        searchForPositionBox.setChecked(FeatureConfig.isSearchForPositionEnabled());
        doubleTapBox.setChecked(FeatureConfig.isDoubleTapEnabled());
        brightBox.setChecked(FeatureConfig.isBrightChangeEnabled());
        volumeBox.setChecked(FeatureConfig.isVolumeChangeEnabled());
        forwardBox.setChecked(FeatureConfig.isForwardEnabled());
        zoomBox.setChecked(FeatureConfig.isZoomEnabled());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the flags each time the page comes back, not only when it is first shown.
        updateSwitches();
    }

    /**
     * Every ID here has to exist in playsettings_page, because no lookup result is null-checked.
     */
    private void bindViews(View view) {
        view.findViewById(R.id.screen_auto_rotate_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.resume_play_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.auto_play_next_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.search_for_position_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.double_tap_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.bright_change_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.volume_change_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.forward_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.zoom_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.keep_history_list_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.ignore_error_msg_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.play_background_layout).setOnClickListener(clickListener);

        screenAutoRotateSwitch = view.findViewById(R.id.screen_auto_rotate);
        resumePlaySwitch = view.findViewById(R.id.resume_play_switch);
        autoPlayNextSwitch = view.findViewById(R.id.auto_play_next_switch);
        playBackgroundSwitch = view.findViewById(R.id.play_background_switch);
        keepHistorySwitch = view.findViewById(R.id.keep_history_list_switch);
        ignoreErrorSwitch = view.findViewById(R.id.ignore_error_msg_switch);
        searchForPositionBox = view.findViewById(R.id.search_for_position_checkbox);
        doubleTapBox = view.findViewById(R.id.double_tap_checkbox);
        brightBox = view.findViewById(R.id.bright_change_checkbox);
        volumeBox = view.findViewById(R.id.volume_change_checkbox);
        forwardBox = view.findViewById(R.id.forward_backward_checkbox);
        zoomBox = view.findViewById(R.id.zoom_checkbox);

        // The zoom check box is shown only from API level 14 (Ice Cream Sandwich) up, and is gone
        // below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            zoomBox.setVisibility(View.VISIBLE);
        } else {
            zoomBox.setVisibility(View.GONE);
        }

        // Attached last, once every control field is set. updateSwitches in onResume then runs
        // with these listeners in place.
        screenAutoRotateSwitch.setOnCheckedChangeListener(checkListener);
        resumePlaySwitch.setOnCheckedChangeListener(checkListener);
        autoPlayNextSwitch.setOnCheckedChangeListener(checkListener);
        playBackgroundSwitch.setOnCheckedChangeListener(checkListener);
        keepHistorySwitch.setOnCheckedChangeListener(checkListener);
        ignoreErrorSwitch.setOnCheckedChangeListener(checkListener);
        searchForPositionBox.setOnCheckedChangeListener(checkListener);
        doubleTapBox.setOnCheckedChangeListener(checkListener);
        brightBox.setOnCheckedChangeListener(checkListener);
        volumeBox.setOnCheckedChangeListener(checkListener);
        forwardBox.setOnCheckedChangeListener(checkListener);
        zoomBox.setOnCheckedChangeListener(checkListener);
    }
}
