/*
 * Click handler for one track row. It writes the row's index as playIndex on the view's track
 * source, passes that source to the view's select listener, then reports the index and track name
 * through PlayerStatsReporter.
 */
package com.talnero.playit;

import android.view.View;

import com.talnero.playit.play.control.TrackInfoSetView;

public class TrackClickListener implements View.OnClickListener {
    final TrackInfoSetView infoSetView;
    final int index;
    final String trackName;

    public TrackClickListener(TrackInfoSetView infoSetView, int index, String trackName) {
        this.infoSetView = infoSetView;
        this.index = index;
        this.trackName = trackName;
    }

    @Override
    public void onClick(View view) {
        // With no listener or no source, the click is ignored and nothing is reported.
        if (TrackInfoSetView.getClickListener(infoSetView) == null || TrackInfoSetView.getTrackSource(infoSetView) == null) {
            return;
        }
        TrackInfoSetView.getTrackSource(infoSetView).playIndex = index;
        TrackInfoSetView.getClickListener(infoSetView).onSelect(TrackInfoSetView.getTrackSource(infoSetView));
        PlayerStatsReporter.report(TrackInfoSetView.getHostContext(infoSetView), index, trackName);
    }
}
