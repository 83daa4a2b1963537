/*
 * Toggles the flash screen's check box on each click, saves the new state in preferences, redraws
 * its image and updates the start button.
 */
package com.talnero.playit;

import android.content.Context;
import android.view.View;

import com.talnero.playit.main.flash.FlashView;

public class FlashCheckBoxClickListener implements View.OnClickListener {
    final FlashView flashView;
    final Context context;

    public FlashCheckBoxClickListener(FlashView flashView, Context context) {
        this.flashView = flashView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        FlashView.setCheckBoxChecked(flashView, !FlashView.getCheckBoxChecked(flashView));
        new PreferenceStore(context).setBoolean("key_flash_view_check_box_state", FlashView.getCheckBoxChecked(flashView));
        FlashView.updateCheckBoxImage(flashView);
        // The start button follows the check box, so unchecking it disables starting.
        FlashView.setStartButtonEnable(flashView, FlashView.getCheckBoxChecked(flashView));
    }
}
