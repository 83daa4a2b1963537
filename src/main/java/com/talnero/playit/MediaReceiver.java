/*
 * Forwards two broadcasts to the BasePlayView given at construction: the app's play toggle action
 * and the system's audio-becoming-noisy action.
 */
package com.talnero.playit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.talnero.playit.play.base.BasePlayView;

/**
 * The player's media broadcasts: the media button's toggle, and the headset being unplugged.
 */
public class MediaReceiver extends BroadcastReceiver {
    final BasePlayView view;

    public MediaReceiver(BasePlayView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action may be null; the constant-first equals calls then match nothing, and the
        // broadcast is ignored.
        String action = intent.getAction();
        if ("splay.action.media.PLAY_TOGGLE".equals(action)) {
            view.onPlayPauseToggle();
        } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
            view.onHeadsetUnplugged();
        }
    }
}
