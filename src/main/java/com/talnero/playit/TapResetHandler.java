/*
 * Handler that sets the owner's tapCount to zero for every message, whatever its what field or
 * contents.
 */
package com.talnero.playit;

import android.os.Handler;
import android.os.Message;

class TapResetHandler extends Handler {
    final AboutFragment owner;

    TapResetHandler(AboutFragment owner) {
        this.owner = owner;
    }

    public void handleMessage(Message message) {
        this.owner.tapCount = 0;
    }
}
