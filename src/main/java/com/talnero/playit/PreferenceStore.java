/*
 * Wraps one private SharedPreferences file with typed get and put overloads, chosen by the type of
 * the default or the value.
 */
package com.talnero.playit;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings file, "playit_prefs", read and written one key at a time. */
public class PreferenceStore {
    public static final String NAME = "playit_prefs";
    private final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The overload follows the static type of the default, so get(key, 0) reads an int while
     * get(key, 0L) reads a long; reading a key stored with another type throws ClassCastException.
     */
    public int get(String key, int def) { return prefs.getInt(key, def); }
    public long get(String key, long def) { return prefs.getLong(key, def); }
    public boolean get(String key, boolean def) { return prefs.getBoolean(key, def); }
    public String get(String key, String def) { return prefs.getString(key, def); }

    /**
     * Each put opens its own editor and applies it at once: the in-memory value changes right
     * away, while the disk write follows later.
     */
    public void put(String key, int value) { prefs.edit().putInt(key, value).apply(); }
    public void put(String key, long value) { prefs.edit().putLong(key, value).apply(); }
    public void put(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }
    public void put(String key, String value) { prefs.edit().putString(key, value).apply(); }

    /**
     * Named aliases for the boolean overloads.
     */
    public boolean getBoolean(String key, boolean def) { return get(key, def); }
    public void setBoolean(String key, boolean value) { put(key, value); }
}
