package com.talnero.playit;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The application context, set once at start, and a keyed store that hands objects from one
 * screen to another: the key travels in an Intent extra, the object stays here.
 */
public class AppContext {
    private static Context context;
    private static final Map<String, Object> objects = new ConcurrentHashMap<>();
    private static final AtomicLong nextKey = new AtomicLong();

    public static void set(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context get() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public static String putObject(Object object) {
        String key = "object_" + nextKey.incrementAndGet();
        objects.put(key, object);
        return key;
    }

    /** Gives the object stored under key once: the entry is removed. */
    public static Object getObject(String key) {
        return key == null ? null : objects.remove(key);
    }
}
