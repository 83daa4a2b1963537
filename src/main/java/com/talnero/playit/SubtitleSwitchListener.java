/*
 * Saves the subtitle display switch state to SubtitleSettings and then reports it as "on" or
 * "off".
 */
package com.talnero.playit;

import android.widget.CompoundButton;

class SubtitleSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SubtitleSettingsFragment fragment;

    SubtitleSwitchListener(SubtitleSettingsFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String status = isChecked ? "on" : "off";
		SubtitleSettings.setDisplayEnabled(isChecked);
		StatsReporter.reportEvent(fragment.getActivity(), "UF_SubsetDispalyCheck", status);
	}
}
