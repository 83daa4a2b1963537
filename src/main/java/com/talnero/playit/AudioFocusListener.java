/*
 * Maps audio focus changes to the floating window's player controller. Losing focus, for good or
 * only briefly, pauses playback; regaining it resumes only if the video is not already playing.
 */
package com.talnero.playit;

import android.media.AudioManager;

import com.talnero.playit.play.window.PlayFloatingWindowView;

/** Loss of audio focus pauses the floating window's video; regaining it resumes. */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final PlayFloatingWindowView view;

    public AudioFocusListener(PlayFloatingWindowView view) {
        this.view = view;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // The controller is fetched on every change rather than stored, so the listener follows
        // the view's current controller.
        MediaController controller = PlayFloatingWindowView.getPlayerController(view);
        // Ducking losses match no case and leave playback as it is.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                controller.pause();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                if (!controller.isPlaying()) {
                    controller.resume();
                }
                break;
        }
    }
}
