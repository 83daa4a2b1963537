package com.talnero.playit;

/**
 * One row of a VideoGroupAdapter: viewType 0 shows title and subtitle, 1 the title alone.
 */
public class VideoGroupItem {
    public int viewType;
    public String title;
    public String subtitle;

    public VideoGroupItem(int viewType, String title, String subtitle) {
        this.viewType = viewType;
        this.title = title;
        this.subtitle = subtitle;
    }
}
