/*
 * Bounds a map to maxSize entries, evicting the least recently accessed one.
 */
package com.talnero.playit;

import android.annotation.SuppressLint;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint("FloatMath")
class LruBitmapCache <K, V> extends LinkedHashMap<K, V> {

    public int maxSize;

    public LruBitmapCache(int maxSize) {
        // Access order (true) makes get() count as a use. With maxSize 3, the capacity is
        // ceil(3/0.75)+1 = 5, and a fourth put evicts the eldest entry.
        super(calculateCapacity(maxSize), 0.75f, true);
        this.maxSize = maxSize;
    }

    protected static int calculateCapacity(int size) {
        return (int) Math.ceil(size / 0.75) + 1;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return (size() > this.maxSize);
    }
}
