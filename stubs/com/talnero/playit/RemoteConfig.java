/*
 * Stand-in for Firebase Remote Config (not served here). There is no config server: values are
 * the defaults the app sets, as strings, and fetch completes without success.
 */
package com.talnero.playit;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfig {
    private static final RemoteConfig instance = new RemoteConfig();
    private final Map<String, String> values = new HashMap<>();

    public static RemoteConfig getInstance() {
        return instance;
    }

    public synchronized void setDefaults(Map<String, Object> defaults) {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public void setConfigSettings(RemoteConfigSettings settings) {
    }

    public TaskResult<Boolean> fetch() {
        return new TaskResult<>(false, false);
    }

    public synchronized String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
