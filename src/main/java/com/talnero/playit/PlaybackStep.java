package com.talnero.playit;

/**
 * A step run through TaskExecutor: onStart on a worker thread, then onFinish on the main thread.
 */
abstract class PlaybackStep extends BackgroundTask {
    public abstract void onStart();

    public abstract void onFinish();

    @Override
    public void execute() {
        onStart();
    }

    @Override
    public void callback(Exception exception) {
        onFinish();
    }
}
