/*
 * Parses a WebVTT file from a media item into a single caption track, line by line, with a state
 * machine: header, blank lines, an optional cue id, a timecode, then text lines until a blank line
 * closes the cue. Each cue is stored under its start time in milliseconds. A format error adds a
 * message to the track's parseErrors and throws CaptionException.
 */
package com.talnero.playit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class WebVttCaptionParser {

    /**
     * Set from each timecode line before it is read, so its starting value never decides anything.
     */
    private boolean hasHours = true;

    public List<CaptionTrack> parse(String fileName, MediaItem mediaItem, String charset) throws CaptionException, IOException {
        List<CaptionTrack> captionSetList = new ArrayList<>();
        Caption currentEntry = null;

        CaptionTrack captionTrack = new CaptionTrack();
        InputStream inputStream = mediaItem.openInputStream();
        captionTrack.encoding = fileName;
        captionTrack.autoWrap = true;
        String text = "";

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset));
        WebVttState state = WebVttState.NONE;
        String textLine = null;
        while ((textLine = reader.readLine()) != null) {
            String line = textLine.trim();
            // trim leaves a U+FEFF byte order mark in place, so it is stripped here; any line
            // before the header, blank ones included, reaches the final else and throws.
            if (state == WebVttState.NONE && line.replace("\uFEFF", "").startsWith("WEBVTT")) {
                state = WebVttState.SIGNATURE;
                continue;
            }
            if (state == WebVttState.SIGNATURE || state == WebVttState.EMPTY_LINE) {
                if (line.isEmpty())
                    continue;
                currentEntry = new Caption();

                state = WebVttState.CUE_ID;

                // a timecode line with the arrow at 13 carries hours: "hh:mm:ss.mmm --> hh:mm:ss.mmm"
                hasHours = hasArrowAt(line, 13);

                // no arrow at the expected position: not a timecode line, skip it
                if (!hasArrowAt(line, hasHours ? 13 : 10))
                    continue;
            }
            // This is an if, not else if, so a timecode line found just above falls through and is
            // parsed in the same pass.
            if (state == WebVttState.CUE_ID) {
                // a cue id line came first: the timecode is this line
                hasHours = hasArrowAt(line, 13);
                if (hasHours && !hasArrowAt(line, 13)) {
                    captionTrack.parseErrors += String.format("Timecode textLine is badly formated: %s", line);
                    throw new CaptionException(captionTrack.parseErrors);
                } else if (!hasHours && !hasArrowAt(line, 10)) {
                    captionTrack.parseErrors += String.format("Timecode textLine is badly formated: %s", line);
                    throw new CaptionException(captionTrack.parseErrors);
                }

                if (hasHours && hasArrowAt(line, 13)) {
                    // Example: "00:01:02.500 --> 00:01:04.000" has its start at 0 to 11 and its
                    // end from 17; the end takes the rest of the line.
                    currentEntry.start = new Timestamp("hh:mm:ss.ms", line.substring(0, 12));
                    currentEntry.end = new Timestamp("hh:mm:ss.ms", line.substring(17));
                } else if (!hasHours && hasArrowAt(line, 10)) {
                    // Example: "01:02.500 --> 01:04.000" has its arrow at 10 and its end from 14.
                    currentEntry.start = new Timestamp("mm:ss.ms", line.substring(0, 9));
                    currentEntry.end = new Timestamp("mm:ss.ms", line.substring(14));
                }
                state = WebVttState.CUE_TIMECODE;
                continue;
            } else if (state == WebVttState.CUE_TIMECODE || state == WebVttState.CUE_TEXT) {
                if (!text.isEmpty() && !line.isEmpty()) {
                    text += "<br />";
                }
                text += line;
                state = WebVttState.CUE_TEXT;
                // A blank line right after the timecode also lands here, storing a cue with empty
                // text.
                if (!line.isEmpty())
                    continue;
                currentEntry.styledText = text;
                captionTrack.captions.put(currentEntry.start.getMilliseconds(), currentEntry);
                text = "";
                state = WebVttState.EMPTY_LINE;
                currentEntry = null;
                continue;
            } else {
                captionTrack.parseErrors += String.format("Unexpected line: %s", line);
                throw new CaptionException(captionTrack.parseErrors);
            }
        }
        // A last cue with no blank line after it is kept only if it has text.
        if (currentEntry != null && !text.isEmpty()) {
            currentEntry.styledText = text;
            captionTrack.captions.put(currentEntry.start.getMilliseconds(), currentEntry);
        }
        reader.close();
        captionTrack.modified = true;
        captionSetList.add(captionTrack);

        return captionSetList;
    }

    private static boolean hasArrowAt(String line, int index) {
        // Needs at least one character after the arrow; for index 13 the line must be 17 long or
        // more.
        return line.length() > index + 3 && line.startsWith("-->", index);
    }
}
