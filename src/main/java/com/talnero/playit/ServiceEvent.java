/*
 * Service events identified by int codes. The static block fills a SparseArray that maps each code
 * to its constant, so fromCode can look one up; for example, fromCode(1) gives ConnChange.
 */
package com.talnero.playit;

import android.util.SparseArray;

public enum ServiceEvent {
    AppDestory(0),
    ConnChange(1);


    private static SparseArray<ServiceEvent> codeLookup = new SparseArray<>();
    private int code;

    private ServiceEvent(int code) {
        this.code = code;
    }

    public static ServiceEvent fromCode(int code) {
        // An unknown code such as 2 gives null.
        return codeLookup.get(code);
    }


    public int getCode() {
        return this.code;
    }

    static {
        ServiceEvent[] values = values();
        int count = values.length;

        for(int i = 0; i < count; ++i) {
            ServiceEvent value = values[i];
            codeLookup.put(value.code, value);
        }

    }
}
