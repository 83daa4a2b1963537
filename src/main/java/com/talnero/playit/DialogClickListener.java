/*
 * Routes a click on a dialog popup's buttons by view id to its OK or cancel handler. A click on
 * any other view is ignored, so one listener can serve both buttons.
 */
package com.talnero.playit;

import android.view.View;

import com.talnero.playit.edit.popupview.base.BaseDialogPopupView;

/**
 * The OK and Cancel buttons of a dialog popup.
 */
public class DialogClickListener implements View.OnClickListener {
    final BaseDialogPopupView view;

    public DialogClickListener(BaseDialogPopupView view) {
        this.view = view;
    }

    @Override
    public void onClick(View button) {
        if (button.getId() == R.id.common_view_ok) {
            view.onOkClick();
        } else if (button.getId() == R.id.common_view_cancel) {
            view.onCancelClick();
        }
    }
}
