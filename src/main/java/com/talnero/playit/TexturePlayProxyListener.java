/*
 * Tracks the TextureView's surface for TexturePlayProxy. When the texture becomes available, a new
 * Surface is wrapped around it and the proxy's listener is notified. When the texture is
 * destroyed, that Surface is released. The size-change and update callbacks only log.
 */
package com.talnero.playit;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

class TexturePlayProxyListener implements TextureView.SurfaceTextureListener {
    final TexturePlayProxy owner;

    TexturePlayProxyListener(TexturePlayProxy owner) {
        this.owner = owner;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The Surface is assigned before the listener runs, so a bind made from onAction finds it
        // already set.
        owner.surface = new Surface(surfaceTexture);
        if (owner.listener != null){
            owner.listener.onAction();
        }
        Logger.log("UI.TexturePlayProxy", "onSurfaceTextureAvailable:");
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Logger.log("UI.TexturePlayProxy", "onSurfaceTextureSizeChanged:");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Released and cleared so later bind calls skip a surface that is gone.
        if (owner.surface != null) {
            owner.surface.release();
        }
        owner.surface = null;
        Logger.log("UI.TexturePlayProxy", "onSurfaceTextureDestroyed:");
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        Logger.log("UI.TexturePlayProxy", "onSurfaceTextureUpdated:");
    }
}
