/*
 * Click handler for one popup row: it passes the row's id to the popup's select listener if one is
 * set, then dismisses the popup in every case.
 */
package com.talnero.playit;

import android.view.View;

class SelectionItemClickListener implements View.OnClickListener {
    final SelectionPopupWindow popup;
    final int id;

    SelectionItemClickListener(SelectionPopupWindow popup, int id) {
        this.popup = popup;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        if (popup.listener != null) {
            popup.listener.onSelect(id);
        }
        popup.dismiss();
    }
}
