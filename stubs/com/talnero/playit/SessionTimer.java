/* Stand-in for the session-length analytics, which is not to be had here: it keeps the start time. */
package com.talnero.playit;

public class SessionTimer {
    private static final SessionTimer instance = new SessionTimer();
    private long startTime;

    public static SessionTimer getInstance() {
        return instance;
    }

    public void setStartTime(long time) {
        startTime = time;
    }
}
