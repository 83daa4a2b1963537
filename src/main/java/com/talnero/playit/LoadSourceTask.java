/*
 * Loads one playlist item into the controller's player as a PlaybackStep. onStart records the
 * start time and calls setDataSource, which blocks until the prepare ends. onFinish relies on that
 * time and, when prepared, reports playback, seeks to any pending start and starts the player;
 * otherwise it dispatches error 9 with -1.
 */
package com.talnero.playit;

class LoadSourceTask extends PlaybackStep {

    private long startTime;

    final MediaController owner;

    final PlayableItem item;

    LoadSourceTask(MediaController mediaController, PlayableItem item) {
        this.owner = mediaController;
        this.item = item;
    }

    @Override
    public void onStart() {
        boolean isStream = StreamUrlChecker.isStreamUrl(this.item.getUrl());
        // The cached flag is true only for a stream URL when the network is allowed and the cache
        // already holds the URL.
        PlaybackReporter.reportStart(isStream, isStream && this.owner.isNetworkAllowed() && LocalCacheUtil.isCached(this.item.getUrl()));
        if (!isStream) {
            PlaybackReporter.reportLocalPlay(this.item.getUrl());
        }
        // Timing starts just before the blocking load, so the reported prepare time covers the
        // whole of setDataSource.
        this.startTime = System.currentTimeMillis();
        this.owner.player.setDataSource(this.item.getUrl());
    }

    @Override
    public void onFinish() {
        if (this.owner.player.isPrepared()) {
            boolean isStream = StreamUrlChecker.isStreamUrl(this.item.getUrl());
            PlaybackReporter.reportPrepared(System.currentTimeMillis() - this.startTime, isStream, isStream && this.owner.isNetworkAllowed() && LocalCacheUtil.isCached(this.item.getUrl()));
            // arg1 is 1 only when the player already reports playing before start is called here.
            this.owner.dispatch(this.item, 1, this.owner.player.isPlaying() ? 1 : 0);
            // A pendingStart of 0 means play from the beginning with no seek.
            if (this.owner.pendingStart != 0) {
                this.owner.player.seekTo(this.owner.pendingStart);
                this.owner.position = this.owner.pendingStart;
            }
            this.owner.player.start();
            return;
        }
        this.owner.dispatch(this.item, 9, -1);
    }
}
