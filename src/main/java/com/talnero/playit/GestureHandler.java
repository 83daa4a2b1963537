/*
 * Handler that shows a gesture bubble for messages 0 to 3 and hides it on message 4. For 0 to 3,
 * the bubble is redrawn only when the message differs from the previous one, and a hide message is
 * then posted through sendControlMessage.
 */
package com.talnero.playit;

import android.os.Handler;
import android.os.Message;

import com.talnero.playit.play.gesture.PlayGestureView;

public class GestureHandler extends Handler {
    int lastAction = -1;
    final PlayGestureView gestureView;

    public GestureHandler(PlayGestureView gestureView) {
        this.gestureView = gestureView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 1:
            case 2:
            case 3:
                if (msg.what != lastAction) {
                    PlayGestureView.showBubble(gestureView, msg.what);
                }
                // message 4 hides the bubble again
                PlayGestureView.sendControlMessage(gestureView, 4, true, 700L);
                break;
            case 4:
                PlayGestureView.hideBubble(gestureView);
                break;
        }
        // Recorded after every message, including 4, so repeating the same gesture after a hide
        // shows the bubble again.
        lastAction = msg.what;
    }
}
