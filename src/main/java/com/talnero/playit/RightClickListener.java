/*
 * Sends action bar right-button clicks to the owner's onRightButtonClick and ignores the clicked
 * view.
 */
package com.talnero.playit;

import android.view.View;

class RightClickListener implements View.OnClickListener {
    final ActionBarContentActivity owner;

    RightClickListener(ActionBarContentActivity owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        this.owner.onRightButtonClick();
    }
}
