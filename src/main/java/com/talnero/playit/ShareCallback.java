package com.talnero.playit;

/** Told which app the invite went to. */
public interface ShareCallback {
    void onShared(String packageName);
}
