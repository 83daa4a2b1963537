/*
 * A RadioGroup callback for MarkPopupView: it looks up the newly checked button by its id and,
 * when one is found, passes that button's label text to the popup.
 */
package com.talnero.playit;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talnero.playit.edit.popupview.MarkPopupView;

/**
 * The checked radio's text becomes the mark to store, and OK is enabled.
 */
public class MarkCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MarkPopupView view;

    public MarkCheckListener(MarkPopupView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton button = group.findViewById(checkedId);
        // When the group is cleared it reports id -1, which finds no button, so OK is not enabled
        // then.
        if (button != null && button.isChecked()) {
            MarkPopupView.setMarkContent(view, button.getText().toString());
            view.setOkEnable(true);
        }
    }
}
