/*
 * Holds one player's mutable status: a state code set by setIdle, setStarted and setCompleted,
 * plus independent lock, seeking, ready and slide-paused flags and a stored volume. No method
 * checks transitions, so setters may be called in any order. None of the flags alters the state
 * code.
 */
package com.talnero.playit;

/**
 * State codes are 0 idle, 1 started and 2 completed, and toString prints the raw code. Locked,
 * seeking and ready are separate flags.
 */
public class PlayState {
    private int state;
    private boolean locked = false;
    private boolean seeking = false;
    private boolean ready = false;
    private boolean pausedBySlide = false;

    /**
     * The code is stored as given, so a value other than 0, 1 or 2 makes isIdle, isStarted and
     * isCompleted all return false.
     */
    public PlayState(int state) {
        this.state = state;
    }

    public void setIdle() {
        state = 0;
    }

    public void setStarted() {
        state = 1;
    }

    public void setCompleted() {
        state = 2;
    }

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    public boolean isIdle() {
        return state == 0;
    }

    public boolean isStarted() {
        return state == 1;
    }

    public boolean isCompleted() {
        return state == 2;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public void setSeeking(boolean seeking) {
        this.seeking = seeking;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isPausedBySlide() {
        return pausedBySlide;
    }

    public void setPausedBySlide(boolean pausedBySlide) {
        this.pausedBySlide = pausedBySlide;
    }


    /**
     * -1 until setVolume is called.
     */
    private int volume = -1;

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        return Integer.toString(state);
    }
}
