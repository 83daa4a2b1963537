/*
 * Receives each change the video loader reports: its kind and the affected item.
 */
package com.talnero.playit;

public interface MediaChangeListener {
    void onMediaChanged(MediaChangeType changeType, VideoItem videoItem);
}
