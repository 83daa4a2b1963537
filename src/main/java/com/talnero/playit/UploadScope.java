package com.talnero.playit;

/** What the upload service sends. */
public enum UploadScope {
    ANALYTICS,
    COLLECTEVN,
    CLOUD,
    ALL
}
