package com.talnero.playit;

import android.view.View;

class SelectionItemClickListener implements View.OnClickListener {
    final SelectionPopupWindow popup;
    final int position;

    SelectionItemClickListener(SelectionPopupWindow popup, int position) {
        this.popup = popup;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (popup.listener != null) {
            popup.listener.onSelect(position);
        }
        popup.dismiss();
    }
}
