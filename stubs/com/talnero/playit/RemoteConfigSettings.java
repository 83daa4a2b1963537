/* Stand-in for Firebase Remote Config's settings (not served here): holds the fetch interval. */
package com.talnero.playit;

public class RemoteConfigSettings {
    final long minimumFetchInterval;

    RemoteConfigSettings(long minimumFetchInterval) {
        this.minimumFetchInterval = minimumFetchInterval;
    }
}
