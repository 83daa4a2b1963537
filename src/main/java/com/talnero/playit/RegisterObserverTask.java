/*
 * Runs a local video scan in the background with a DataChangeListener, which sends each reported
 * change to this task's fragment; callback does nothing.
 */
package com.talnero.playit;

class RegisterObserverTask extends BackgroundTask {

    final MainFragment fragment;

    RegisterObserverTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        MediaVideoLoader.getInstance().scanLocalVideos(new DataChangeListener(this));
    }

    @Override
    public void callback(Exception e) {

    }
}
