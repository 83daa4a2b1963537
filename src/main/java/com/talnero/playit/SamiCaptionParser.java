/*
 * Turns a SAMI caption file into a list of CaptionTrack objects: one for each track declared in
 * the style block, plus a track keyed "default_key" when none are declared or a cue names an
 * unknown class. A single pass over trimmed lines drives a SamiParseState machine. Lines before
 * <body> are skipped. A line with start= sets the current start time, and optionally an end time,
 * and opens a Caption filed under the track named by its P class; the following lines supply or
 * extend that caption's text. Track declarations are recognised on every line, whatever the state,
 * and an exception ends the pass but still returns the tracks gathered so far.
 */
package com.talnero.playit;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SamiCaptionParser {
    public List<CaptionTrack> parse(String filePath, MediaItem file, String charset) throws IOException {
        List<CaptionTrack> tracks = new ArrayList<>();
        InputStream inStream = file.getInputStream();
        String line;
        BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, charset));

        // Times carry over between lines: a cue line without start= reuses the last parsed start,
        // and hasEnd tells whether end belongs to the current cue.
        long start = 0;
        long end = 0;
        boolean hasEnd = false;
        Caption caption = null;
        // The most recent cue; if it has no end, it takes the start of the next cue.
        Caption previousCaption = null;
        SamiParseState state = SamiParseState.NONE;
        // Keys are lowercased class names; LinkedHashMap keeps the order in which keys were first
        // put, which becomes the order of the returned list.
        Map<String, CaptionTrack> captionTrackMap = new LinkedHashMap<>();

        try {
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                String lowerLine = line.toLowerCase();

                if (lowerLine.contains("name:") && lowerLine.contains("lang:")) {
                    // For '.abc {name: x; lang: y;}' the key drops the first character and the one
                    // just before '{', giving 'abc', which cue lines must use as their class
                    // value.
                    String key = lowerLine.substring(1, lowerLine.indexOf("{") - 1);
                    // A repeated key replaces the track with a fresh one, dropping captions
                    // already filed under it.
                    captionTrackMap.put(key, new CaptionTrack());
                    // The name is the lowercased text from after 'name:' to the character before
                    // 'lang:', untrimmed; in the example above it is ' x;'.
                    captionTrackMap.get(key).trackName = lowerLine.substring(lowerLine.indexOf("name:") + 5, lowerLine.indexOf("lang:") - 1);
                    captionTrackMap.get(key).filePath = filePath;
                    captionTrackMap.get(key).enabled = true;
                }

                // after the body ends, the remaining lines are only scanned for track declarations
                if (lowerLine.startsWith("</body>")) {
                    state = SamiParseState.BODY_END;
                    continue;
                }

                if (state == SamiParseState.BODY_END)
                    continue;

                if (state == SamiParseState.NONE) {
                    if (!lowerLine.startsWith("<body>")) {
                        continue;
                    } else {

                        // With no declarations seen before the body, every cue goes to a single
                        // unnamed default track.
                        if (captionTrackMap.isEmpty()) {
                            captionTrackMap.put("default_key", new CaptionTrack());
                            captionTrackMap.get("default_key").trackName = "";
                            captionTrackMap.get("default_key").filePath = filePath;
                            captionTrackMap.get("default_key").enabled = true;
                        }
                        state = SamiParseState.BODY_START;
                    }

                    continue;
                }

                // Blank lines are skipped only in this state; in cue states they reach the text
                // handling below and may add a space to the text.
                if (state == SamiParseState.BODY_START && line.isEmpty()) {
                    continue;
                }

                // A new cue opens from BODY_START, or from a line beginning '<sync' once the
                // current cue has text; in CUE_TIMECODE or CUE_LANGUAGE a sync line does not open
                // a cue.
                if ((state == SamiParseState.BODY_START || (state == SamiParseState.CUE_TEXT && lowerLine.startsWith("<sync")))) {

                    //time

                    if (lowerLine.contains("start=")) {
                        String startStr;
                        if (lowerLine.contains("end=")) {
                            // For '<sync start=1000 end=2500>' the start slice runs from after
                            // 'start=' to the space before 'end=', giving 1000, and end reads 2500
                            // up to the next '>'. A non-numeric value throws and ends the parse.
                            startStr = lowerLine.substring(lowerLine.indexOf("start") + 6, lowerLine.indexOf("end=") - 1);
                            end = Long.valueOf(lowerLine.substring(lowerLine.indexOf("end") + 4, lowerLine.indexOf(">", lowerLine.indexOf("end"))));
                            hasEnd = true;
                        } else {
                            // For '<sync start=1000>' the slice runs from after 'start=' to the
                            // first '>', giving 1000.
                            startStr = lowerLine.substring(lowerLine.indexOf("start") + 6, lowerLine.indexOf(">", lowerLine.indexOf("start=")));
                            hasEnd = false;
                        }
                        start = Long.valueOf(startStr.trim());
                    }

                    if (lowerLine.contains("<p") && lowerLine.contains("class")) {

                        //track name from the class attribute

                        String name = lowerLine.substring(lowerLine.indexOf("class") + 6, lowerLine.indexOf(">", lowerLine.indexOf("class")));
                        caption = new Caption();
                        caption.start = new Timestamp("", "");
                        caption.start.setMillis((int) start);

                        // A cue ends at its own parsed end if its line has one. Otherwise it is
                        // closed when the next cue opens, at that cue's start.
                        if (hasEnd) {
                            caption.end = new Timestamp("", "");
                            caption.end.setMillis((int) end);
                        }

                        // The previous cue is closed at this start, so cues without an end run
                        // back to back; a cue that had its own end keeps it.
                        if (previousCaption != null && previousCaption.end == null) {
                            previousCaption.end = new Timestamp("", "");
                            previousCaption.end.setMillis((int) start);
                        }

                        // A class with no matching declaration falls back to the default track,
                        // created on first use, so its cue is still kept.
                        if (captionTrackMap.get(name) != null) {
                            captionTrackMap.get(name).captions.put((int) start, caption);
                        } else {
                            if (captionTrackMap.get("default_key") == null) {
                                captionTrackMap.put("default_key", new CaptionTrack());
                                captionTrackMap.get("default_key").trackName = "";
                                captionTrackMap.get("default_key").filePath = filePath;
                                captionTrackMap.get("default_key").enabled = true;
                            }

                            captionTrackMap.get("default_key").captions.put((int) start, caption);
                        }

                        // No continue follows, so the text handling below also reads the rest of
                        // this same line.
                        state = SamiParseState.CUE_TIMECODE;
                        previousCaption = caption;
                    } else if (lowerLine.contains("<sync") && lowerLine.contains("start") && (!lowerLine.contains("<p") && !lowerLine.contains("class"))) {

                        //no track name

                        if (!TextUtils.isEmpty(lowerLine.substring(lowerLine.indexOf(">", lowerLine.indexOf("class") + 1)))) {
                            if (captionTrackMap.get("default_key") == null) {
                                captionTrackMap.put("default_key", new CaptionTrack());
                                captionTrackMap.get("default_key").trackName = "";
                                captionTrackMap.get("default_key").filePath = filePath;
                                captionTrackMap.get("default_key").enabled = true;
                            }

                            caption = new Caption();
                            caption.start = new Timestamp("", "");
                            caption.start.setMillis((int) start);

                            if (hasEnd) {
                                caption.end = new Timestamp("", "");
                                caption.end.setMillis((int) end);
                            }

                            if (previousCaption != null && previousCaption.end == null) {
                                previousCaption.end = new Timestamp("", "");
                                previousCaption.end.setMillis((int) start);
                            }

                            captionTrackMap.get("default_key").captions.put((int) start, caption);

                            state = SamiParseState.CUE_TIMECODE;
                            previousCaption = caption;
                        }
                    } else {
                        // A line that opens no cue, such as a bare '<sync>' or plain text, returns
                        // to BODY_START and is skipped, as is any text after it until the next cue
                        // line.
                        state = SamiParseState.BODY_START;
                        continue;
                    }
                }

                // Runs for the line that just opened a cue and for each later line until the next
                // cue or </body>.
                if (state == SamiParseState.CUE_TIMECODE || (state == SamiParseState.CUE_TEXT || state == SamiParseState.CUE_LANGUAGE)) {

                    // Taken on the cue-opening line, or in CUE_TEXT for a line with start=, class=
                    // or <sync that opened no cue; plain text lines and the line after an empty
                    // paragraph go to the else branch.
                    if ((state != SamiParseState.CUE_LANGUAGE && (state != SamiParseState.CUE_TEXT || lowerLine.contains("start=") || lowerLine.contains("class=") || lowerLine.contains("<sync")))) {
                        if (lowerLine.contains("<p") && lowerLine.contains("class")) {
                            // The cut uses positions found in the lowercased copy but reads the
                            // original-case line, and the result replaces any earlier text of the
                            // cue.
                            String text = line.substring(lowerLine.indexOf(">", lowerLine.indexOf("class")) + 1);
                            if (!TextUtils.isEmpty(text)) {
                                caption.text = text;
                                state = SamiParseState.CUE_TEXT;
                            } else {
                                // An empty paragraph tag means the text follows on the next line,
                                // which the else branch appends.
                                state = SamiParseState.CUE_LANGUAGE;
                            }
                            continue;
                        } else if (lowerLine.contains("start") && !lowerLine.contains("class")) {
                            // If nothing follows the sync tag, the state stays CUE_TIMECODE, so
                            // the next line is still read as this cue's text.
                            String text = line.substring(lowerLine.indexOf(">", lowerLine.indexOf("start")) + 1);
                            if (!TextUtils.isEmpty(text)) {
                                caption.text = text;
                                state = SamiParseState.CUE_TEXT;
                            }
                            continue;
                        } else {
                            // Continuation lines are joined with a space, as line breaks in markup are.
                            if (TextUtils.isEmpty(caption.text))
                                caption.text = line;
                            else
                                caption.text = caption.text + " " + line;
                        }
                        state = SamiParseState.CUE_TEXT;

                        continue;
                    } else {

                        // Lines with start=, class= or <sync are left out; any other line, closing
                        // tags and blank lines included, is joined to the text.
                        if (!lowerLine.contains("start=") && !lowerLine.contains("class=") && !lowerLine.contains("<sync")) {
                            if (TextUtils.isEmpty(caption.text))
                                caption.text = line;
                            else
                                caption.text = caption.text + " " + line;
                        }
                    }
                    // Every line handled here leaves the parser in CUE_TEXT, so a following
                    // '<sync' line opens the next cue.
                    state = SamiParseState.CUE_TEXT;
                }
            }

            // The last caption has no following cue to close it, so without its own end it gets a
            // fixed 2000 ms. One starting at 61000 ends at 63000. This is skipped if parsing stopped
            // on an exception.
            if (caption != null && caption.end == null) {
                caption.end = new Timestamp("", "");
                caption.end.setMillis(caption.start.getMillis() + 2000);
            }
        } catch (Exception e) {
            // malformed input stops parsing; the tracks read so far are still returned
        } finally {
            // Runs on both normal and exceptional exit; an IOException from close reaches the
            // caller.
            if (inStream != null)
                inStream.close();
        }

        // Declared tracks that got no cues are still returned, in the order their keys were first
        // put into the map.
        Set<String> trackKeys = captionTrackMap.keySet();
        Iterator<String> iterator = trackKeys.iterator();

        for (int i = 0; i < trackKeys.size(); i++) {
            String trackKey = iterator.next();
            // Set even when the pass stopped on an exception.
            captionTrackMap.get(trackKey).parsed = true;
            // The text is markup, which the view shows from styledText.
            for (Caption cue : captionTrackMap.get(trackKey).captions.values()) {
                cue.styledText = cue.text;
            }
            tracks.add(captionTrackMap.get(trackKey));
        }

        return tracks;
    }
}
