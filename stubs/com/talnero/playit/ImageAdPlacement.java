/* Stand-in for the ad service's image placement (not to be had here). */
package com.talnero.playit;

public class ImageAdPlacement extends AdPlacement {
    public ImageAdPlacement(boolean landscapeAd) {
        super(landscapeAd);
    }
}
