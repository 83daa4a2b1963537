/*
 * Turns taps on the rows of the advanced settings page into actions. A row with a switch flips
 * that switch, and each of the clear and reset rows opens its confirmation dialog through the
 * fragment.
 */
package com.talnero.playit;

import android.view.View;

class AdvancedClickListener implements View.OnClickListener {
    final AdvancedSettingsFragment owner;

    AdvancedClickListener(AdvancedSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auto_rescan_layout:
                // Only the switch state changes here; this class makes no FeatureConfig call.
                owner.autoRescanSwitch.setChecked(!owner.autoRescanSwitch.isChecked());
                break;
            case R.id.cache_thumbnail_layout:
                owner.cacheThumbSwitch.setChecked(!owner.cacheThumbSwitch.isChecked());
                break;
            case R.id.delete_subtitle_file_layout:
                owner.delSubfileSwitch.setChecked(!owner.delSubfileSwitch.isChecked());
                break;
            // These rows have no switch, and the fragment's show methods return early if a dialog
            // is already visible.
            case R.id.clear_history_layout:
                owner.showClearHistoryDialog();
                break;
            case R.id.clear_thumbnail_cache_layout:
                owner.showClearThumbDialog();
                break;
            case R.id.reset_default_layout:
                owner.showResetDialog();
                break;
        }
    }
}
