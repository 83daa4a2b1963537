/*
 * Keeps strings under random UUID keys in a static concurrent map, so they can be stored, checked
 * for and released.
 */
package com.talnero.playit;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TokenStore {
    private static  Map<String,String> valueMap = new ConcurrentHashMap<>();

    public static String store(String value){
        // Storing the same value twice gives two keys, and hasValue stays true until both are
        // released.
        String key = UUID.randomUUID().toString();
        valueMap.put(key, value);
        return key;
    }

    public static void release(String key){
        valueMap.remove(key);
    }

    public static boolean hasValue(String value){
        // Scans every stored value; a null argument throws, as ConcurrentHashMap allows no nulls.
        if(valueMap.containsValue(value))
            return true;
        else
            return false;
    }
}
