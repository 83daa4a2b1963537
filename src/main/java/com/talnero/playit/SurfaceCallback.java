package com.talnero.playit;

import android.view.SurfaceHolder;

/**
 * Tells the SurfacePlayProxy's listener once its surface exists, so the player can bind to it.
 */
class SurfaceCallback implements SurfaceHolder.Callback {
    final SurfacePlayProxy owner;

    SurfaceCallback(SurfacePlayProxy owner) {
        this.owner = owner;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (owner.listener != null) {
            owner.listener.onAction();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
