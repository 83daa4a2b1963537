package com.talnero.playit;

import android.content.Context;

/**
 * create only delegates, so every call returns a new VolumeBooster whatever the context.
 */
class VolumeBoosterFactory implements ObjectFactory {
    @Override
    public Object create(Context context) {
        return createVolumeBooster(context);
    }

    public VolumeBooster createVolumeBooster(Context context) {
        return new VolumeBooster();
    }
}
