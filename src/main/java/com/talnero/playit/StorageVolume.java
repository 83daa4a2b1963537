package com.talnero.playit;

/** A storage volume of the device by its root path; the primary one is the built-in storage. */
public class StorageVolume {
    public final String path;
    public final boolean primary;

    public StorageVolume(String path, boolean primary) {
        this.path = path;
        this.primary = primary;
    }
}
