/*
 * Reads total memory through AppContext's context, which must be set before the call, and returns
 * it in whole megabytes, rounded down.
 */
package com.talnero.playit;

import android.app.ActivityManager;
import android.content.Context;

public class DeviceInfo {
    /** The device's total memory in MB. */
    public static long getTotalMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) AppContext.get().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem / (1024 * 1024);
    }
}
