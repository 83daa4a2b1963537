package com.talnero.playit;

/** A named background job with no main-thread part. */
public abstract class BaseTask implements Runnable {
    private final String name;

    public BaseTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
