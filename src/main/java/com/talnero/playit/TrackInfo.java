package com.talnero.playit;

import com.talnero.playit.play.control.TrackInfoSetView;

/**
 * Language, type and title of one track. Only language and title have getters.
 */
public class TrackInfo {
    final TrackInfoSetView view;
    private String language;
    private int type;
    private String title;
    public TrackInfo(TrackInfoSetView view, String language, int type, String title) {
        this.view = view;
        this.language = language;
        this.type = type;
        this.title = title;
    }

    public String getLanguage() {
        return language;
    }

    public String getTitle() {
        return title;
    }
}
