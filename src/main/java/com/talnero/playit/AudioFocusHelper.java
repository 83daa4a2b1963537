/*
 * Wraps AudioManager focus calls for the music stream so they take effect only while enabled. The
 * switch and the listener are set together, and both request and abandon pass that same listener.
 * abandonAudioFocus needs the listener that requestAudioFocus was given.
 */
package com.talnero.playit;

import android.content.Context;
import android.media.AudioManager;

/**
 * Asks for and gives up the music stream's audio focus for one player. The controller reaches
 * the player through it.
 */
public class AudioFocusHelper {
    private final AudioManager audioManager;
    private final IjkPlayerImpl player;
    private boolean enabled;
    private AudioManager.OnAudioFocusChangeListener listener;

    public AudioFocusHelper(Context context, IjkPlayerImpl player) {
        // Taking the service from the application context avoids keeping a reference to the
        // activity or service that built the helper.
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.player = player;
    }

    public void setFocusEnabled(boolean enabled, AudioManager.OnAudioFocusChangeListener listener) {
        this.enabled = enabled;
        this.listener = listener;
    }

    public void configure(boolean enabled, AudioManager.OnAudioFocusChangeListener listener) {
        setFocusEnabled(enabled, listener);
    }

    /**
     * Does nothing until setFocusEnabled or configure turns focus on. The result of the request is
     * not checked.
     */
    void request() {
        if (enabled) {
            audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Skipped while disabled, matching request, so a focus that was never asked for is not
     * abandoned.
     */
    void abandon() {
        if (enabled) {
            audioManager.abandonAudioFocus(listener);
        }
    }

    IjkPlayerImpl getPlayer() {
        return player;
    }
}
