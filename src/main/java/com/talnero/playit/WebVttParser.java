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

/**
 * Reads SAMI-style markup line by line: <sync start=… end=…> sets cue times, <p class=…> picks the
 * track, and the tracks come back in the order their keys were first added.
 */
public class WebVttParser {
    public List<CaptionTrack> parse(String filePath, MediaItem file, String charset) throws IOException {
        List<CaptionTrack> captionTrack = new ArrayList<>();
        InputStream inStream = file.getInputStream();
        String subsStr;
        BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, charset));

        long mStart = 0;
        long mEnd = 0;
        boolean hasEnd = false;
        Caption caption = null;
        Caption captionAmplified = null;
        ParseState state = ParseState.NONE;
        Map<String, CaptionTrack> captionTrackMap = new LinkedHashMap<>();

        try {
            while ((subsStr = reader.readLine()) != null) {
                subsStr = subsStr.trim();
                String subsStrLower = subsStr.toLowerCase();

                // Track declarations are matched on every line, before the body-state checks, so
                // they register even outside the body. All slicing uses the lowercased line, so
                // keys and track names are lowercase.
                if (subsStrLower.contains("name:") && subsStrLower.contains("lang:")) {
                    // For ".enus { name: english; lang: en-us; }" the key is "enus" and the track
                    // name is " english;", keeping the leading space and the semicolon.
                    String key = subsStrLower.substring(1, subsStrLower.indexOf("{") - 1);
                    captionTrackMap.put(key, new CaptionTrack());
                    captionTrackMap.get(key).trackName = subsStrLower.substring(subsStrLower.indexOf("name:") + 5, subsStrLower.indexOf("lang:") - 1);
                    captionTrackMap.get(key).filePath = filePath;
                    captionTrackMap.get(key).enabled = true;
                }

                // after the body ends, the remaining lines are only scanned for track declarations
                if (subsStrLower.startsWith("</body>")) {
                    state = ParseState.BODY_END;
                    continue;
                }

                if (state == ParseState.BODY_END)
                    continue;

                if (state == ParseState.NONE) {
                    if (!subsStrLower.startsWith("<body>")) {
                        continue;
                    } else {

                        // Without any declaration before the body, captions need a fallback track,
                        // so "default_key" is created once here.
                        if (captionTrackMap.isEmpty()) {
                            captionTrackMap.put("default_key", new CaptionTrack());
                            captionTrackMap.get("default_key").trackName = "";
                            captionTrackMap.get("default_key").filePath = filePath;
                            captionTrackMap.get("default_key").enabled = true;
                        }
                        state = ParseState.BODY_START;
                    }

                    continue;
                }

                // Blank lines between cues are skipped only while waiting for a cue. Inside cue
                // text they fall through and are appended.
                if (state == ParseState.BODY_START && subsStr.isEmpty()) {
                    continue;
                }

                // In CUE_TEXT, only a line starting with <sync begins a new cue. Other lines fall
                // through as text.
                if ((state == ParseState.BODY_START || (state == ParseState.CUE_TEXT && subsStrLower.startsWith("<sync")))) {

                    //time

                    if (subsStrLower.contains("start=")) {
                        String startStr;
                        if (subsStrLower.contains("end=")) {
                            // For "<sync start=1000 end=2500>", start is "1000" and end is 2500. A
                            // quoted or non-numeric value throws, and the outer catch ends
                            // parsing.
                            startStr = subsStrLower.substring(subsStrLower.indexOf("start") + 6, subsStrLower.indexOf("end=") - 1);
                            mEnd = Long.valueOf(subsStrLower.substring(subsStrLower.indexOf("end") + 4, subsStrLower.indexOf(">", subsStrLower.indexOf("end"))));
                            hasEnd = true;
                        } else {
                            startStr = subsStrLower.substring(subsStrLower.indexOf("start") + 6, subsStrLower.indexOf(">", subsStrLower.indexOf("start=")));
                            hasEnd = false;
                        }
                        mStart = Long.valueOf(startStr.trim());
                    }

                    if (subsStrLower.contains("<p") && subsStrLower.contains("class")) {

                        //track name from the class attribute

                        String name = subsStrLower.substring(subsStrLower.indexOf("class") + 6, subsStrLower.indexOf(">", subsStrLower.indexOf("class")));
                        caption = new Caption();
                        caption.start = new Timestamp("", "");
                        // Times are held as long but stored as int milliseconds.
                        caption.start.setMillis((int) mStart);

                        // A cue ends at its own parsed end if its line has one. Otherwise it is
                        // closed when the next cue opens, at that cue's start.
                        if (hasEnd) {
                            caption.end = new Timestamp("", "");
                            caption.end.setMillis((int) mEnd);
                        }

                        if (captionAmplified != null && captionAmplified.end == null) {
                            captionAmplified.end = new Timestamp("", "");
                            captionAmplified.end.setMillis((int) mStart);
                        }

                        // A class that matches no declared key sends the caption to the default
                        // track.
                        if (captionTrackMap.get(name) != null) {
                            captionTrackMap.get(name).captions.put((int) mStart, caption);
                        } else {
                            if (captionTrackMap.get("default_key") == null) {
                                captionTrackMap.put("default_key", new CaptionTrack());
                                captionTrackMap.get("default_key").trackName = "";
                                captionTrackMap.get("default_key").filePath = filePath;
                                captionTrackMap.get("default_key").enabled = true;
                            }

                            captionTrackMap.get("default_key").captions.put((int) mStart, caption);
                        }

                        state = ParseState.CUE_TIMECODE;
                        captionAmplified = caption;
                    } else if (subsStrLower.contains("<sync") && subsStrLower.contains("start") && (!subsStrLower.contains("<p") && !subsStrLower.contains("class"))) {

                        //no track name

                        if (!TextUtils.isEmpty(subsStrLower.substring(subsStrLower.indexOf(">", subsStrLower.indexOf("class") + 1)))) {
                            if (captionTrackMap.get("default_key") == null) {
                                captionTrackMap.put("default_key", new CaptionTrack());
                                captionTrackMap.get("default_key").trackName = "";
                                captionTrackMap.get("default_key").filePath = filePath;
                                captionTrackMap.get("default_key").enabled = true;
                            }

                            caption = new Caption();
                            caption.start = new Timestamp("", "");
                            caption.start.setMillis((int) mStart);

                            if (hasEnd) {
                                caption.end = new Timestamp("", "");
                                caption.end.setMillis((int) mEnd);
                            }

                            if (captionAmplified != null && captionAmplified.end == null) {
                                captionAmplified.end = new Timestamp("", "");
                                captionAmplified.end.setMillis((int) mStart);
                            }

                            captionTrackMap.get("default_key").captions.put((int) mStart, caption);

                            state = ParseState.CUE_TIMECODE;
                            captionAmplified = caption;
                        }
                    } else {
                        // Lines in the body that are not cue tags are dropped until a cue opens.
                        state = ParseState.BODY_START;
                        continue;
                    }
                }

                if (state == ParseState.CUE_TIMECODE || (state == ParseState.CUE_TEXT || state == ParseState.CUE_LANGUAGE)) {

                    // In CUE_TIMECODE the line is always parsed. In CUE_TEXT it is parsed only
                    // when it looks like a tag, and anything else is taken as continuation text.
                    if ((state != ParseState.CUE_LANGUAGE && (state != ParseState.CUE_TEXT || subsStrLower.contains("start=") || subsStrLower.contains("class=") || subsStrLower.contains("<sync")))) {
                        if (subsStrLower.contains("<p") && subsStrLower.contains("class")) {
                            String text = subsStr.substring(subsStrLower.indexOf(">", subsStrLower.indexOf("class")) + 1);
                            if (!TextUtils.isEmpty(text)) {
                                caption.text = text;
                                state = ParseState.CUE_TEXT;
                            } else {
                                // An empty paragraph tag means the text is on following lines,
                                // which are appended in the else branch below.
                                state = ParseState.CUE_LANGUAGE;
                            }
                            continue;
                        } else if (subsStrLower.contains("start") && !subsStrLower.contains("class")) {
                            String text = subsStr.substring(subsStrLower.indexOf(">", subsStrLower.indexOf("start")) + 1);
                            if (!TextUtils.isEmpty(text)) {
                                caption.text = text;
                                state = ParseState.CUE_TEXT;
                            }
                            continue;
                        } else {
                            // Continuation lines are joined with a space, as line breaks in markup are.
                            if (TextUtils.isEmpty(caption.text))
                                caption.text = subsStr;
                            else
                                caption.text = caption.text + " " + subsStr;
                        }
                        state = ParseState.CUE_TEXT;

                        continue;
                    } else {

                        if (!subsStrLower.contains("start=") && !subsStrLower.contains("class=") && !subsStrLower.contains("<sync")) {
                            if (TextUtils.isEmpty(caption.text))
                                caption.text = subsStr;
                            else
                                caption.text = caption.text + " " + subsStr;
                        }
                    }
                    state = ParseState.CUE_TEXT;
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
            if (inStream != null)
                inStream.close();
        }

        Set<String> captionTracks = captionTrackMap.keySet();
        Iterator<String> iterator = captionTracks.iterator();

        // The set and its iterator walk the same keys, so the loop visits each track once. Tracks
        // are marked parsed even when parsing stopped early.
        for (int i = 0; i < captionTracks.size(); i++) {
            String mTrackName = iterator.next();
            captionTrackMap.get(mTrackName).parsed = true;
            // The text is markup, which the view shows from styledText.
            for (Caption cue : captionTrackMap.get(mTrackName).captions.values()) {
                cue.styledText = cue.text;
            }
            captionTrack.add(captionTrackMap.get(mTrackName));
        }

        return captionTrack;
    }
}
