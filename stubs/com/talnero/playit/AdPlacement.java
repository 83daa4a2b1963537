/* Stand-in for the ad service's placement (not to be had here): how an ad is laid out. */
package com.talnero.playit;

public class AdPlacement {
    private final boolean landscapeAd;

    public AdPlacement(boolean landscapeAd) {
        this.landscapeAd = landscapeAd;
    }

    public boolean hasLandscapeAd() {
        return landscapeAd;
    }
}
