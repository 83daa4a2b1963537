/*
 * Player display backed by a SurfaceView. attach builds a FrameLayout holding the surface with a
 * tinted overlay above it, getView returns that layout, and bind gives the surface's holder to the
 * binder. attach must run before the other methods, because they use the views it creates.
 */
package com.talnero.playit;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

public class SurfacePlayProxy extends PlayerDisplay {
    private FrameLayout container;
    private SurfaceView surfaceView;
    private View overlayView;
    private SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);

    @Override
    public void attach(Context container) {
        this.container = new FrameLayout(container);
        surfaceView = new SurfaceView(container);
        surfaceView.getHolder().addCallback(surfaceCallback);
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        overlayView = new View(container);
        overlayView.setBackgroundColor(Color.parseColor("#442c2717"));
        this.container.addView(surfaceView);
        this.container.addView(overlayView);
        // The overlay is added after the surface so it draws on top, and it stays hidden until
        // setFullscreen(true).
        overlayView.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void bind(DisplayBinder binder) {
        try {
            binder.setDisplay(surfaceView.getHolder());
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        overlayView.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isFullscreen() {
        // Returns true whatever setFullscreen last set.
        return true;
    }
}
