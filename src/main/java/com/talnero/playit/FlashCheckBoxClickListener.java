package com.talnero.playit;

import android.content.Context;
import android.view.View;

import com.talnero.playit.main.flash.FlashView;

public class FlashCheckBoxClickListener implements View.OnClickListener {
    final FlashView flashView;
    final Context context;

    public FlashCheckBoxClickListener(FlashView flashView1, Context context1) {
        this.flashView = flashView1;
        this.context = context1;
    }

    @Override
    public void onClick(View v) {
        FlashView.setCheckBoxChecked(flashView, !FlashView.getCheckBoxChecked(flashView));
        PreferenceStore preferenceStore = new PreferenceStore(context);
        preferenceStore.setBoolean("key_flash_view_check_box_state", FlashView.getCheckBoxChecked(flashView));
        FlashView.updateCheckBox(flashView);
        FlashView.enableStartButton(flashView, FlashView.getCheckBoxChecked(flashView));
    }
}
