/* Stand-in for the ad service's image-with-button placement (not to be had here). */
package com.talnero.playit;

/**
 * Stores constructor values unchecked; AdPlacement keeps the landscape flag, getters return the
 * rest.
 */
public class ButtonAdPlacement extends AdPlacement {
    private final long duration;
    private final String buttonText;
    private final boolean skippable;
    private final int infoStyle;

    public ButtonAdPlacement(boolean landscapeAd, long duration, String buttonText, boolean skippable, int infoStyle) {
        super(landscapeAd);
        this.duration = duration;
        this.buttonText = buttonText;
        this.skippable = skippable;
        this.infoStyle = infoStyle;
    }

    public long getDuration() {
        return duration;
    }

    public String getButtonText() {
        return buttonText;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public int getInfoStyle() {
        return infoStyle;
    }
}
