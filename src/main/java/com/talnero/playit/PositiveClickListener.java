/*
 * Handles the positive button: the dialog is dismissed, then onPositive is called on its callback
 * if there is one.
 */
package com.talnero.playit;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    PositiveClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.listener != null)
            dialog.listener.onPositive();
    }
}
