package com.talnero.playit;

/**
 * The state of one touch gesture on the player: its type (0 tap, 1 double tap, 2 right vertical,
 * 3 left vertical, 4 horizontal, 5 pinch), its delta in percent, and the values it starts from.
 */
public class GestureControlState {
    public int gestureType;
    public int delta;
    public float zoomDelta;
    public int startVolume;
    public int maxVolume;
    public int maxVolumePercent;
    public int startBrightness;
    public int maxBrightness;
    public int startPosition;
    public int duration;
    public int targetPosition;
}
