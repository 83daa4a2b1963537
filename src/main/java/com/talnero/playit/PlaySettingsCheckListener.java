/*
 * Saves each control on the playback settings page to FeatureConfig when its checked state
 * changes, and sends a stats event named for that setting with the value "on" or "off". One
 * listener serves all twelve controls, six switches and six check boxes, and tells them apart by
 * view ID.
 */
package com.talnero.playit;

import android.widget.CompoundButton;

class PlaySettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PlaySettingsFragment owner;

    PlaySettingsCheckListener(PlaySettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // For example, unchecking the resume-play switch gives status "off", so
        // setResumePlayEnabled(false) runs and UF_PlaysetResmPlay is reported with "off".
        String status = isChecked ? "on" : "off";

        // The cases match control IDs, not the row IDs that PlaySettingsClickListener handles. An
        // ID with no case changes nothing.
        switch (buttonView.getId()) {
            case R.id.screen_auto_rotate:
                FeatureConfig.setScreenAutoRotateEnabled(isChecked);
                StatsReporter.reportEvent(owner.getActivity(), "UF_PlaysetScreenAutoRotate", status);
                break;
            case R.id.resume_play_switch:
                FeatureConfig.setResumePlayEnabled(isChecked);
                StatsReporter.reportEvent(owner.getActivity(), "UF_PlaysetResmPlay", status);
                break;
            case R.id.auto_play_next_switch:
                FeatureConfig.setAutoPlayNextEnabled(isChecked);
                StatsReporter.reportEvent(owner.getActivity(), "UF_PlaysetAutoPlayNext", status);
                break;
            case R.id.play_background_switch:
                FeatureConfig.setPlayBackgroundEnabled(isChecked);
                StatsReporter.reportEvent(owner.getActivity(), "UF_PlaysetPlayBackground", status);
                break;
            case R.id.keep_history_list_switch:
                FeatureConfig.setKeepHistoryListEnabled(isChecked);
                StatsReporter.reportEvent(owner.getActivity(), "UF_PlaysetKeepHislist", status);
                break;
            case R.id.ignore_error_msg_switch:
                FeatureConfig.setIgnoreErrorMsgEnabled(isChecked);
                StatsReporter.reportEvent(owner.getActivity(), "UF_PlaysetIgnErrmsg", status);
                break;
            // The cases from here on handle check boxes, which are saved the same way as the
            // switches.
            case R.id.search_for_position_checkbox:
                FeatureConfig.setSearchForPositionEnabled(isChecked);
                StatsReporter.reportEvent(owner.getActivity(), "UF_PlaysetSearForPosit", status);
                break;
            case R.id.double_tap_checkbox:
                FeatureConfig.setDoubleTapEnabled(isChecked);
                StatsReporter.reportEvent(owner.getActivity(), "UF_PlaysetDoubleTap", status);
                break;
            case R.id.bright_change_checkbox:
                FeatureConfig.setBrightChangeEnabled(isChecked);
                StatsReporter.reportEvent(owner.getActivity(), "UF_PlaysetBright", status);
                break;
            case R.id.volume_change_checkbox:
                FeatureConfig.setVolumeChangeEnabled(isChecked);
                StatsReporter.reportEvent(owner.getActivity(), "UF_PlaysetVolume", status);
                break;
            // The check box ID is forward_backward_checkbox, while its setting and event use the
            // shorter forward name.
            case R.id.forward_backward_checkbox:
                FeatureConfig.setForwardEnabled(isChecked);
                StatsReporter.reportEvent(owner.getActivity(), "UF_PlaysetForward", status);
                break;
            // The zoom box is hidden below Ice Cream Sandwich, but its case is handled like the
            // others.
            case R.id.zoom_checkbox:
                FeatureConfig.setZoomEnabled(isChecked);
                StatsReporter.reportEvent(owner.getActivity(), "UF_PlaysetZoom", status);
                break;
        }
    }
}
