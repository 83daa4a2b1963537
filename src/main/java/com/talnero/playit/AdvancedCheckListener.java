/*
 * Saves each toggle on the advanced settings page to FeatureConfig and sends a stats event whose
 * value is "on" or "off". The switch on the view ID picks which setting and which event name
 * apply.
 */
package com.talnero.playit;

import android.widget.CompoundButton;

class AdvancedCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AdvancedSettingsFragment owner;

    AdvancedCheckListener(AdvancedSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String status = isChecked ? "on" : "off";
        // Views with any other ID fall through every case and change nothing.
        switch (buttonView.getId()) {
            case R.id.auto_rescan_switch:
                FeatureConfig.setAutoRescanEnabled(isChecked);
                StatsReporter.reportEvent(owner.getActivity(), "UF_SetAutoRescan", status);
                break;
            case R.id.cache_thumbnail_switch:
                FeatureConfig.setCacheThumbnailEnabled(isChecked);
                StatsReporter.reportEvent(owner.getActivity(), "UF_SetCacheThumb", status);
                break;
            case R.id.delete_subtitle_file_switch:
                FeatureConfig.setDeleteSubtitleFileEnabled(isChecked);
                StatsReporter.reportEvent(owner.getActivity(), "UF_SetDelSubFile", status);
                break;
        }
    }
}
