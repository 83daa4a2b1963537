/*
 * Callbacks from a video list: the checked ids changed, a menu was requested for an item, or an
 * item was opened.
 */
package com.talnero.playit;

import java.util.List;

public interface VideoActionListener {
    void onCheckedChanged(List<String> list);

    void onItemMenu(VideoItem videoItem);

    void onItemOpen(VideoItem videoItem);
}
