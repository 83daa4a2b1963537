/*
 * Turns an SSA or ASS subtitle text into one caption track by reading its lines in order. A
 * bracketed header sets the current section, and a Format line fixes the column order for that
 * section. Style and Dialogue lines are then split by those columns. Styles go into the track's
 * map by name, so each Dialogue line finds only the styles read above it. Dialogue text passes
 * through toHtml before the caption is added.
 */
package com.talnero.playit;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SubStation Alpha (.ssa) and Advanced SubStation Alpha (.ass): "Style:" lines of the [V4 Styles] or
 * [V4+ Styles] section and "Dialogue:" lines of [Events], each read by its section's "Format:" line.
 * Times are h:mm:ss.cc. Of the override tags, bold, italic and underline are kept; \N breaks a line.
 */
public class SsaCaptionParser {
    /**
     * Matches each brace-enclosed override block; group 1 is the inside of the block.
     */
    private static final Pattern OVERRIDE = Pattern.compile("\\{([^}]*)\\}");
    /**
     * Matches a b, i or u tag with its number, so "\i1" gives i and 1; any other tag in a block
     * matches nothing and is dropped.
     */
    private static final Pattern STYLE_TAG = Pattern.compile("\\\\([biu])(\\d+)");

    public List<CaptionTrack> parse(String fileName, MediaItem file, String charset) throws CaptionException, IOException {
        CaptionTrack track = new CaptionTrack();
        // Holds the lowercased current header; it stays empty until the first header, so a Format
        // line before any header is ignored.
        String section = "";
        // Stays null until a Format line in a styles or events section; Style and Dialogue lines
        // met before it are skipped.
        List<String> styleFormat = null;
        List<String> eventFormat = null;
        for (String line : SubtitleFileUtils.readText(file, charset).split("\r\n|\r|\n")) {
            line = line.trim();
            int colon = line.indexOf(':');
            if (line.startsWith("[")) {
                section = line.toLowerCase();
                continue;
            } else if (colon < 0) {
                continue;
            }
            // Splits only at the first colon, so the colons in the times stay in value: "Dialogue:
            // 0,0:00:01.00,..." gives the key Dialogue.
            String key = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if (key.equals("Format")) {
                List<String> format = Arrays.asList(value.split("\\s*,\\s*"));
                if (section.contains("styles")) {
                    styleFormat = format;
                } else if (section.contains("events")) {
                    eventFormat = format;
                }
            } else if (key.equals("Style") && styleFormat != null) {
                String[] fields = value.split(",", styleFormat.size());
                CaptionStyle style = new CaptionStyle();
                style.name = field(styleFormat, fields, "Name");
                style.bold = isOn(field(styleFormat, fields, "Bold"));
                style.italic = isOn(field(styleFormat, fields, "Italic"));
                style.underline = isOn(field(styleFormat, fields, "Underline"));
                track.styles.put(style.name, style);
            } else if (key.equals("Dialogue") && eventFormat != null) {
                // The split limit is the column count, so the last column keeps its commas: with
                // 10 columns, the tenth piece of a line whose text is "Hi, you" is "Hi, you".
                String[] fields = value.split(",", eventFormat.size());
                try {
                    // A missing Start or End column gives "", which Timestamp reads as 0 instead
                    // of throwing.
                    int start = new Timestamp("h:mm:ss.cs", field(eventFormat, fields, "Start")).getMillis();
                    int end = new Timestamp("h:mm:ss.cs", field(eventFormat, fields, "End")).getMillis();
                    // Strips a leading * from the style name before the lookup; an unknown name
                    // gives null, and the text then stays unwrapped.
                    CaptionStyle style = track.styles.get(field(eventFormat, fields, "Style").replaceFirst("^\\*", ""));
                    String text = toHtml(field(eventFormat, fields, "Text"));
                    // Skips a line that is empty once its tags are removed, such as a dialogue
                    // made only of "{\pos(1,2)}".
                    if (!text.trim().isEmpty()) {
                        track.addCaption(start, end, style != null ? style.wrap(text) : text).style = style;
                    }
                } catch (RuntimeException e) {
                    track.parseErrors += "Bad dialogue line, left out: " + line + "\n";
                }
            }
        }
        if (track.captions.isEmpty()) {
            throw new CaptionException("No dialogue in " + fileName + "\n" + track.parseErrors);
        }
        return Collections.singletonList(track);
    }

    /**
     * Returns the trimmed field under the named column, or "" when the format lacks that column or
     * the line has fewer pieces.
     */
    private static String field(List<String> format, String[] fields, String name) {
        int index = format.indexOf(name);
        return index >= 0 && index < fields.length ? fields[index].trim() : "";
    }

    /** -1 (ASS) or 1 means on. */
    private static boolean isOn(String value) {
        // Any other value, including "0" or the "" of a missing column, means off.
        return value.equals("-1") || value.equals("1");
    }

    /**
     * Text outside the blocks is HTML-escaped, and inside a block only b, i and u become tags:
     * "{\b1}Hi{\b0}" gives Hi wrapped in an opening and a closing b tag. Backslash codes survive
     * the escaping and are replaced last.
     */
    private static String toHtml(String text) {
        StringBuilder html = new StringBuilder();
        Matcher block = OVERRIDE.matcher(text);
        int last = 0;
        while (block.find()) {
            html.append(TextUtils.htmlEncode(text.substring(last, block.start())));
            Matcher tag = STYLE_TAG.matcher(block.group(1));
            while (tag.find()) {
                // A number of 0 closes the tag and any other number opens it, so "\b700" opens
                // bold.
                html.append(tag.group(2).equals("0") ? "</" : "<").append(tag.group(1)).append('>');
            }
            last = block.end();
        }
        // Appends the text after the last block, or the whole text when there is no block.
        html.append(TextUtils.htmlEncode(text.substring(last)));
        // Turns \N into a line break, \n into a space and \h into a non-breaking space.
        return html.toString().replace("\\N", "<br />").replace("\\n", " ").replace("\\h", "&nbsp;");
    }
}
