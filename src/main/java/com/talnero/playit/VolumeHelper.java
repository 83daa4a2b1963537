/*
 * Reads and sets the music stream volume through the system AudioManager. It reports a volume
 * limit of 150 or 100 depending on VolumeBooster, and mutes or unmutes a player by setting that
 * player's own volume to 0 or 1.
 */
package com.talnero.playit;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

public class VolumeHelper {
    public static int getVolume(Activity activity) {
        AudioManager audioManager = (AudioManager)activity.getSystemService(
                Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setVolume(Activity activity, int value) {
        AudioManager audioManager = (AudioManager)activity.getSystemService(
                Context.AUDIO_SERVICE);
        try {
            // Any exception from the system call is dropped, so a refused change gives the caller
            // no signal.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } catch (Exception e) {

        }
    }

    public static int getMaxVolume(Activity activity) {
        AudioManager audioManager = (AudioManager)activity.getSystemService(
                Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMaxLevel(){
        return VolumeBooster.instance.get().isVolumeBoostEnabled() ? 150 : 100;
    }

    public static void mute(final IjkPlayerImpl player){
        // Changes only this player's volume, not the system stream.
        player.setVolume(0.0f);
    }
    public static void unmute(final IjkPlayerImpl player){
        player.setVolume(1.0f);
    }
}
