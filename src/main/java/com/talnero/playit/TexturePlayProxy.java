/*
 * Player display backed by a TextureView, built the same way as the surface version, with a hidden
 * tinted overlay in a FrameLayout. The surface field is filled and cleared by
 * TexturePlayProxyListener as the texture appears and goes away. bind passes the surface on only
 * while it exists, and attach must run first.
 */
package com.talnero.playit;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

public class TexturePlayProxy extends PlayerDisplay {
    private FrameLayout container;
    private TextureView textureView;
    private View overlayView;
    private TextureView.SurfaceTextureListener surfaceListener = new TexturePlayProxyListener(this);
    Surface surface;

    @Override
    public void attach(Context container) {
        this.container = new FrameLayout(container);
        textureView = new TextureView(container);
        textureView.setSurfaceTextureListener(surfaceListener);

        overlayView = new View(container);
        overlayView.setBackgroundColor(Color.parseColor("#442c2717"));
        this.container.addView(textureView);
        this.container.addView(overlayView);
        overlayView.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void bind(DisplayBinder binder) {
        // Before the texture is available, bind passes nothing. The listener fires owner.listener
        // once the surface is set, so binding can be done again at that point.
        if (surface != null) {
            binder.setSurface(surface);
        }
        Log.e("tzq", "setDisplay");
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        overlayView.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }
}
