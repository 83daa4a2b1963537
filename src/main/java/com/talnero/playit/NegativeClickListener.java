/*
 * Handles the negative button: it dismisses the dialog first and then calls onNegative on the
 * dialog's callback when one is set.
 */
package com.talnero.playit;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    NegativeClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.listener != null)
            dialog.listener.onNegative();
    }
}
