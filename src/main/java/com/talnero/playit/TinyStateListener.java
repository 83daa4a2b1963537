package com.talnero.playit;

/** Floating window events: the full player opened (close the window), or back to the full player. */
public interface TinyStateListener {
    void onPageStart();

    void onBackToActivity();
}
