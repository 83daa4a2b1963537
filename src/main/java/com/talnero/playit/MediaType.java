package com.talnero.playit;

/** The kinds of media the loaders collect. */
public enum MediaType {
    VIDEO
}
