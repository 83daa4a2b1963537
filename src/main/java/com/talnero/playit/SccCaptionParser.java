/*
 * Turns a Scenarist caption file into one track of timed HTML captions. parse converts each line's
 * timecode to milliseconds and feeds every byte pair to decode, which writes text into row maps
 * and hands commands to command. Pop-on text collects off screen, while the other modes write on
 * screen. show renders the screen and, whenever that rendering changes, closes the previous
 * caption and opens the next. parse never resets these fields, so each instance reads one file.
 */
package com.talnero.playit;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Scenarist (.scc): lines of a 29.97 fps timecode ("hh:mm:ss:ff", or "hh:mm:ss;ff" drop-frame) and
 * CEA-608 byte pairs in hex, one pair a frame. Channel 1 is read: pop-on captions (shown at end of
 * caption), roll-up and paint-on; a caption lasts until the screen changes.
 */
public class SccCaptionParser {
    /**
     * Groups are hours, minutes, seconds, the separator that marks drop-frame, frames, and the
     * space-separated byte pairs.
     */
    private static final Pattern LINE = Pattern.compile("(\\d+):(\\d+):(\\d+)([:;.,])(\\d+)\\s+(.*)");
    // the basic characters that differ from ASCII, and what they are
    private static final String ASCII = "*\\^_`{|}~\u007f";
    private static final String CEA608 = "áéíóúç÷Ññ█";
    // the special characters 0x1130..0x113f; 0x1139 is a transparent space
    private static final String SPECIAL = "®°½¿™¢£♪à èâêîôû";
    // the row of a preamble address code by its first byte 0x10..0x17
    private static final int[] PAC_ROW = {11, 1, 3, 12, 14, 5, 7, 9};
    private static final int LAST_CAPTION_MILLIS = 5000;

    private final CaptionTrack track = new CaptionTrack();
    /**
     * Caption memory keyed by row, in ascending row order: displayed is on screen, and hidden is
     * the pop-on buffer that end of caption swaps in.
     */
    private TreeMap<Integer, StringBuilder> displayed = new TreeMap<>();
    private TreeMap<Integer, StringBuilder> hidden = new TreeMap<>();
    private boolean popOn = true;
    private int rollUpRows;
    /**
     * The cursor row for new text. A preamble code moves it, and carriage return moves it below
     * the rolled rows.
     */
    private int row = 15;
    private boolean italic;
    private boolean channel1 = true;
    private int lastControl = -1;
    /**
     * HTML of the caption now on screen, empty for a blank screen. shownStart is when it appeared.
     */
    private String shown = "";
    private int shownStart;

    public List<CaptionTrack> parse(String fileName, MediaItem file, String charset) throws CaptionException, IOException {
        String[] lines = SubtitleFileUtils.readText(file, charset).trim().split("\\s*(\r\n|\r|\n)\\s*");
        if (!lines[0].startsWith("Scenarist_SCC")) {
            throw new CaptionException("No Scenarist_SCC header in " + fileName);
        }
        int millis = 0;
        for (int i = 1; i < lines.length; i++) {
            Matcher m = LINE.matcher(lines[i]);
            if (!m.matches()) {
                if (!lines[i].isEmpty()) {
                    track.parseErrors += "Bad line, left out: " + lines[i] + "\n";
                }
                continue;
            }
            int minutes = Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
            // Frames are counted at a nominal 30 a second. For 00:01:00;00 this gives 1800,
            // drop-frame takes off 2 to leave 1798, and 1798 * 1001 / 30 = 59993 ms.
            long frame = (minutes * 60L + Integer.parseInt(m.group(3))) * 30 + Integer.parseInt(m.group(5));
            if (m.group(4).equals(";") || m.group(4).equals(",")) {
                // drop-frame: frames 0 and 1 of each minute but every tenth are not counted
                frame -= 2 * (minutes - minutes / 10);
            }
            String[] words = m.group(6).trim().split("\\s+");
            for (int w = 0; w < words.length; w++) {
                // Each word is one frame later, and the 1001/30 factor turns frame counts into
                // 29.97 fps time, computed in long before the cast.
                millis = (int) ((frame + w) * 1001 / 30);
                if (!words[w].matches("[0-9a-fA-F]{4}")) {
                    track.parseErrors += "Bad byte pair, rest of line left out: " + lines[i] + "\n";
                    break;
                }
                // Masking drops each byte's parity bit. For example, 9420 becomes 0x1420, a
                // channel 1 command with code 0x20, which selects pop-on.
                decode(Integer.parseInt(words[w], 16) & 0x7f7f, millis);
            }
            if (!popOn) {
                show(millis);
            }
        }
        // With the screen cleared, the final show closes the last caption LAST_CAPTION_MILLIS
        // after it began. Text still in the hidden buffer is never shown.
        displayed.clear();
        show(shownStart + LAST_CAPTION_MILLIS);
        if (track.captions.isEmpty()) {
            throw new CaptionException("No caption in " + fileName + "\n" + track.parseErrors);
        }
        return Collections.singletonList(track);
    }

    private void decode(int code, int millis) {
        int first = code >> 8;
        int second = code & 0xff;
        if (first == 0) {
            return;
        }
        if (first >= 0x20) {
            lastControl = -1;
            write(first);
            write(second);
            return;
        }
        if (first < 0x10) {
            return;
        }
        // control codes are sent twice; the repeat is skipped
        if (code == lastControl) {
            lastControl = -1;
            return;
        }
        lastControl = code;
        // Bit 0x08 marks channel 2. Its codes are dropped, and write stays off until a channel 1
        // control turns it back on.
        channel1 = (first & 0x08) == 0;
        if (!channel1) {
            return;
        }
        first &= 0x17;
        if (second >= 0x40) {
            endItalic();
            if (popOn || rollUpRows == 0) {
                // Preamble row example: 0x1470 gives PAC_ROW[4] = 14, plus 1 because bit 0x20 is
                // set, so row 15. In roll-up mode the base row is kept.
                row = PAC_ROW[first - 0x10] + ((second & 0x20) != 0 && first != 0x10 ? 1 : 0);
            }
            setItalic((second & 0x1e) == 0x0e);
        } else if (first == 0x11 && second < 0x30) {
            write(' ');
            setItalic((second & 0x0e) == 0x0e);
        } else if (first == 0x11) {
            write(SPECIAL.charAt(second - 0x30));
        } else if (first == 0x14) {
            command(second, millis);
        }
    }

    private void command(int command, int millis) {
        switch (command) {
            case 0x20:
                popOn = true;
                break;
            case 0x21:
                StringBuilder text = target().get(row);
                if (text != null && text.length() > 0) {
                    text.setLength(text.length() - 1);
                }
                break;
            case 0x25:
            case 0x26:
            case 0x27:
                popOn = false;
                rollUpRows = command - 0x23;
                break;
            case 0x29:
                popOn = false;
                rollUpRows = 0;
                break;
            case 0x2c:
                displayed.clear();
                show(millis);
                break;
            case 0x2d:
                if (!popOn && rollUpRows > 0) {
                    endItalic();
                    // Oldest rows are dropped until one line is free. With depth 2 and rows 14 and
                    // 15 shown, row 14 goes and new text lands on row 16.
                    while (displayed.size() >= rollUpRows) {
                        displayed.pollFirstEntry();
                    }
                    row = displayed.isEmpty() ? row : displayed.lastKey() + 1;
                }
                break;
            case 0x2e:
                hidden.clear();
                break;
            case 0x2f:
                // Italics are closed before the swap, so the buffer going on screen ends its own
                // tag.
                endItalic();
                TreeMap<Integer, StringBuilder> swap = displayed;
                displayed = hidden;
                hidden = swap;
                popOn = true;
                show(millis);
                break;
            default:
                break;
        }
    }

    private TreeMap<Integer, StringBuilder> target() {
        return popOn ? hidden : displayed;
    }

    private void write(int c) {
        if (!channel1 || c == 0) {
            return;
        }
        int changed = ASCII.indexOf(c);
        // A character found in ASCII is replaced by the CEA608 one at the same index. The result
        // is HTML-escaped because captions are stored as HTML.
        append(TextUtils.htmlEncode(String.valueOf(changed >= 0 ? CEA608.charAt(changed) : (char) c)));
    }

    private void append(String html) {
        StringBuilder text = target().get(row);
        if (text == null) {
            text = new StringBuilder();
            target().put(row, text);
        }
        text.append(html);
    }

    private void setItalic(boolean on) {
        if (on != italic) {
            append(on ? "<i>" : "</i>");
            italic = on;
        }
    }

    private void endItalic() {
        setItalic(false);
    }

    /** Ends the caption on screen at millis, and starts one with what is on screen now if it differs. */
    private void show(int millis) {
        // Non-empty rows are joined top to bottom with <br />. An italic tag pair with no text
        // counts as empty.
        StringBuilder html = new StringBuilder();
        for (Map.Entry<Integer, StringBuilder> entry : displayed.entrySet()) {
            String line = entry.getValue().toString().trim();
            if (!line.isEmpty() && !line.equals("<i></i>")) {
                html.append(html.length() > 0 ? "<br />" : "").append(line);
            }
        }
        if (html.toString().equals(shown)) {
            return;
        }
        if (!shown.isEmpty()) {
            track.addCaption(shownStart, millis, shown);
        }
        shown = html.toString();
        shownStart = millis;
    }
}
