package com.talnero.playit;

/** A task with nothing to do off the main thread: only its callback runs, on the main thread. */
public abstract class ResultCallback extends BackgroundTask {
    @Override
    public void execute() {
    }
}
