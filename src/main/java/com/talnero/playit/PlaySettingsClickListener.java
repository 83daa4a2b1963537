/*
 * Makes a tap anywhere on a playback settings row flip that row's switch or check box. The
 * fragment attaches this listener to twelve row layouts. Flipping a check box through setChecked
 * notifies PlaySettingsCheckListener, which saves and reports the new state.
 */
package com.talnero.playit;

import android.view.View;

class PlaySettingsClickListener implements View.OnClickListener {
    final PlaySettingsFragment owner;

    PlaySettingsClickListener(PlaySettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Each case reads the control's current state and sets the opposite, so two taps return
        // the control to where it started.
        switch (v.getId()) {
            case R.id.screen_auto_rotate_layout:
                owner.screenAutoRotateSwitch.setChecked(!owner.screenAutoRotateSwitch.isChecked());
                break;
            case R.id.resume_play_layout:
                owner.resumePlaySwitch.setChecked(!owner.resumePlaySwitch.isChecked());
                break;
            case R.id.auto_play_next_layout:
                owner.autoPlayNextSwitch.setChecked(!owner.autoPlayNextSwitch.isChecked());
                break;
            case R.id.play_background_layout:
                owner.playBackgroundSwitch.setChecked(!owner.playBackgroundSwitch.isChecked());
                break;
            case R.id.keep_history_list_layout:
                owner.keepHistorySwitch.setChecked(!owner.keepHistorySwitch.isChecked());
                break;
            // The rows from search_for_position through zoom pair with CheckBox controls;
            // ignore_error_msg, after them, pairs with a switch.
            case R.id.search_for_position_layout:
                owner.searchForPositionBox.setChecked(!owner.searchForPositionBox.isChecked());
                break;
            case R.id.double_tap_layout:
                owner.doubleTapBox.setChecked(!owner.doubleTapBox.isChecked());
                break;
            case R.id.bright_change_layout:
                owner.brightBox.setChecked(!owner.brightBox.isChecked());
                break;
            case R.id.volume_change_layout:
                owner.volumeBox.setChecked(!owner.volumeBox.isChecked());
                break;
            case R.id.forward_layout:
                owner.forwardBox.setChecked(!owner.forwardBox.isChecked());
                break;
            case R.id.zoom_layout:
                owner.zoomBox.setChecked(!owner.zoomBox.isChecked());
                break;
            case R.id.ignore_error_msg_layout:
                owner.ignoreErrorSwitch.setChecked(!owner.ignoreErrorSwitch.isChecked());
                break;
        }
    }
}
