/*
 * Pauses the view's media controller on any audio focus loss, transient or permanent, and resumes
 * it on a focus gain.
 */
package com.talnero.playit;

import android.media.AudioManager;

import com.talnero.playit.play.control.PlayNavigationView;

public class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {
    final PlayNavigationView view;

    public AudioFocusHandler(PlayNavigationView view) {
        this.view = view;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                view.mediaController().pause();//失去焦点
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // The isPlaying check keeps a gain from resuming a player that is already running.
                if (!view.mediaController().isPlaying()) {
                    view.mediaController().resume();
                }
                break;
        }
    }
}
