/*
 * States of the line-by-line SAMI body parse in SamiCaptionParser.
 */
package com.talnero.playit;

enum SamiParseState {
    NONE,
    BODY_START,
    BODY_END,
    CUE_TIMECODE,
    CUE_TEXT,
    CUE_LANGUAGE
}
