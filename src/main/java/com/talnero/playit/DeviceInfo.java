package com.talnero.playit;

import java.io.BufferedReader;
import java.io.FileReader;

public class DeviceInfo {
    /**
     * The device's total memory in MB, from the MemTotal line of /proc/meminfo; 0 when it can't be
     * read.
     */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("\\D", "")) / 1024;
                }
            }
        } catch (Exception e) {
            Logger.e("DeviceInfo", "getTotalMemory", e);
        }
        return 0;
    }
}
