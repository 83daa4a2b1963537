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
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // Wrap the texture in a Surface first, so the listener notified next can already bind to
        // it.
        owner.surface = new Surface(surfaceTexture);
        if (owner.listener != null){
            owner.listener.onAction();
        }
        Logger.log("UI.TexturePlayProxy", "onSurfaceTextureAvailable:");
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        Logger.log("UI.TexturePlayProxy", "onSurfaceTextureSizeChanged:");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Cleared so later bind calls skip a surface that is gone.
        owner.surface = null;
        Logger.log("UI.TexturePlayProxy", "onSurfaceTextureDestroyed:");
        // Returning false means the TextureView does not release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        Logger.log("UI.TexturePlayProxy", "onSurfaceTextureUpdated:");
    }
}
