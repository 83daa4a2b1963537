package com.talnero.playit;

import android.media.audiofx.LoudnessEnhancer;

/**
 * Volume boost past the stream maximum, through a loudness enhancer on the player's audio session.
 */
public class VolumeBooster {
    public static final SingletonHolder<VolumeBooster> instance = new SingletonHolder<>(new VolumeBoosterFactory());

    private LoudnessEnhancer enhancer;

    public static class Companion {
        public static VolumeBooster getInstance() {
            return instance.get();
        }
    }

    public void apply(int audioSessionId) {
        if (enhancer != null) {
            enhancer.release();
        }
        enhancer = new LoudnessEnhancer(audioSessionId);
    }

    /** Boost is there once apply has given it a session. */
    public boolean isVolumeBoostEnabled() {
        return enhancer != null;
    }

    /** percent of the stream maximum, e.g. 150 gives 20*log10(1.5) = 3.5 dB. */
    public void setVolumeBoostPercent(int percent) {
        if (enhancer == null) {
            return;
        }
        enhancer.setTargetGain((int) (2000 * Math.log10(Math.max(percent, 100) / 100.0)));
        enhancer.setEnabled(percent > 100);
    }
}
