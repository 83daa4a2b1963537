/*
 * Acts only on key-up, so one press sends one toggle rather than one for down and one for up.
 */
package com.talnero.playit.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Receives the media button and passes a press of play/pause on to the player as its toggle
 * broadcast.
 */
public class MediaActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // A missing key event or another action returns before any key code is read.
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()) || event == null
                || event.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        switch (event.getKeyCode()) {
            // The headset hook and the three play and pause keys all map to the same toggle; other
            // keys send nothing.
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                context.sendBroadcast(new Intent("splay.action.media.PLAY_TOGGLE"));
                break;
        }
    }
}
