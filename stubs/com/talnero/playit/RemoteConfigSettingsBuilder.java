/* Stand-in for Firebase Remote Config's settings builder (not served here). */
package com.talnero.playit;

public class RemoteConfigSettingsBuilder {
    private long minimumFetchInterval;

    public RemoteConfigSettingsBuilder setMinimumFetchInterval(long seconds) {
        minimumFetchInterval = seconds;
        return this;
    }

    public RemoteConfigSettings build() {
        return new RemoteConfigSettings(minimumFetchInterval);
    }
}
