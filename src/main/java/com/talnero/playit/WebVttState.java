/*
 * States a WebVTT reader moves through, from signature to cue text.
 */
package com.talnero.playit;

enum WebVttState {
    NONE,
    SIGNATURE,
    EMPTY_LINE,
    CUE_ID,
    CUE_TIMECODE,
    CUE_TEXT,
}
