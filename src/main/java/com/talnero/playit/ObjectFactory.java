package com.talnero.playit;

import android.content.Context;

/** Makes the one instance a SingletonHolder keeps. */
public interface ObjectFactory {
    Object create(Context context);
}
