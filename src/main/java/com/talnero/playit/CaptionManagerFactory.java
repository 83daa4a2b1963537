/*
 * Builds a CaptionManager for a context and runs its init step before handing it out to the
 * singleton holder.
 */
package com.talnero.playit;

import android.content.Context;

class CaptionManagerFactory implements ObjectFactory {

    public CaptionManager create(Context context) {
        CaptionManager captionManager = new CaptionManager(context);
        captionManager.init();
        return captionManager;
    }
}
