package com.talnero.playit;

import com.talnero.playit.play.control.TrackInfoSetView;

/**
 * Name, index and path of one track. Only name and path have getters.
 */
public class TrackInfo {
    final TrackInfoSetView view;
    private String name;
    private int index;
    private String path;
    public TrackInfo(TrackInfoSetView view, String name, int index, String path) {
        this.view = view;
        this.name = name;
        this.index = index;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
