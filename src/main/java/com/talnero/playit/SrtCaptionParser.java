package com.talnero.playit;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * SubRip (.srt): blocks of a number, a "hh:mm:ss,mmm --> hh:mm:ss,mmm" line and text lines, ended by a
 * blank line. The text keeps its own tags (&lt;i&gt;, &lt;b&gt;, &lt;u&gt;, &lt;font&gt;).
 */
public class SrtCaptionParser {
    public List<CaptionTrack> parse(String fileName, MediaItem file, String charset) throws CaptionException, IOException {
        CaptionTrack track = new CaptionTrack();
        int start = 0;
        int end = 0;
        // null while no cue is open
        String text = null;
        for (String line : (SubtitleFileUtils.readText(file, charset) + "\n").split("\r\n|\r|\n", -1)) {
            line = line.trim();
            if (line.contains("-->")) {
                String[] times = line.split("-->");
                try {
                    start = new Timestamp("hh:mm:ss,ms", times[0]).getMillis();
                    end = new Timestamp("hh:mm:ss,ms", times[1]).getMillis();
                    text = "";
                } catch (RuntimeException e) {
                    track.parseErrors += "Bad timecode, cue left out: " + line + "\n";
                    text = null;
                }
            } else if (line.isEmpty()) {
                if (text != null && !text.isEmpty()) {
                    track.addCaption(start, end, text);
                }
                text = null;
            } else if (text != null) {
                text = text.isEmpty() ? line : text + "<br />" + line;
            }
        }
        if (track.captions.isEmpty()) {
            throw new CaptionException("No cue in " + fileName + "\n" + track.parseErrors);
        }
        return Collections.singletonList(track);
    }
}
