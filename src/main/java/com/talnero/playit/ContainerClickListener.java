/*
 * Dismisses a MessageDialog when its root view is tapped, unless the dialog reports tap dismissal
 * as disabled; no SettingsCallback method is called.
 */
package com.talnero.playit;

import android.view.View;

class ContainerClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    ContainerClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!dialog.isTapDismissDisabled()) {
            dialog.dismiss();
        }
    }
}
