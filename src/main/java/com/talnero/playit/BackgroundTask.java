package com.talnero.playit;

/**
 * A unit of work for TaskExecutor: execute() runs on a worker thread, then callback() runs on the
 * main thread with the exception execute() threw, or null.
 */
public abstract class BackgroundTask {
    private volatile boolean cancelled;

    public abstract void execute() throws Exception;

    public abstract void callback(Exception exception);

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
