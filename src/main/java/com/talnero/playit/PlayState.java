package com.talnero.playit;

/**
 * State codes are 0 idle, 1 playing and 2 paused, and toString prints the raw code. Locked,
 * seeking and ready are separate flags.
 */
public class PlayState {
    private int state;
    private boolean locked = false;
    private boolean seeking = false;
    private boolean ready = false;
    private boolean pausedBySlide = false;

    public PlayState(int state) {
        this.state = state;
    }

    public void setIdle() {
        state = 0;
    }

    public void setPlaying() {
        state = 1;
    }

    public void setPaused() {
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

    public boolean isPlaying() {
        return state == 1;
    }

    public boolean isPaused() {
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
     * -1 until setIndex is called.
     */
    private int index = -1;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return Integer.toString(state);
    }
}
