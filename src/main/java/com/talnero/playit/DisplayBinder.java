package com.talnero.playit;

import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Takes the surface a PlayerDisplay draws on: a Surface from a TextureView, or a SurfaceView's holder.
 */
public interface DisplayBinder {
    void setSurface(Surface surface);

    void setDisplay(SurfaceHolder surfaceHolder);
}
