package com.talnero.playit;

import android.content.Context;

/**
 * create only delegates, so every call returns a new DisplayConfig whatever the context.
 */
class DisplayConfigFactory implements ObjectFactory {
    @Override
    public Object create(Context context) {
        return createDisplayConfig(context);
    }

    public DisplayConfig createDisplayConfig(Context context) {
        return new DisplayConfig();
    }
}
