/*
 * Sends action bar left-button clicks to the owner's onLeftButtonClick and ignores the clicked
 * view.
 */
package com.talnero.playit;

import android.view.View;

class LeftClickListener implements View.OnClickListener {
    final ActionBarContentActivity owner;

    LeftClickListener(ActionBarContentActivity owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        this.owner.onLeftButtonClick();
    }
}
