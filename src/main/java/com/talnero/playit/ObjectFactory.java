package com.talnero.playit;

import android.content.Context;

/** Makes the object that a SingletonHolder hands out. */
public interface ObjectFactory {
    Object create(Context context);
}
