/*
 * Change kinds: in the loader, the plain kinds describe folder records and the VIDEO_ kinds
 * describe single videos.
 */
package com.talnero.playit;

public enum MediaChangeType {
    INSERT, UPDATE, DELETE,VIDEO_INSERT,VIDEO_UPDATE,VIDEO_DELETE
}
