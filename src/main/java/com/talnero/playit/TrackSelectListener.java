/*
 * Callback that receives the video item after one of its tracks has been selected.
 */
package com.talnero.playit;

public interface TrackSelectListener {
    void onSelect(VideoItem item);
}
