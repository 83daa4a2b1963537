package com.talnero.playit;

import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Two formats use .stl. EBU Tech 3264 (binary): a 1024-byte GSI block ("STL25.01" or "STL30.01" at
 * byte 3) and 128-byte TTI blocks, times in frames from the programme start, text in the Latin code
 * table (ISO 6937). Spruce (text): "hh:mm:ss:ff , hh:mm:ss:ff , text" lines at 30 fps, "|" breaking a
 * line and ^B, ^I, ^U turning bold, italic, underline on and off.
 */
public class StlCaptionParser {
    private static final Pattern SPRUCE = Pattern.compile("(\\d+:\\d+:\\d+:\\d+)\\s*,\\s*(\\d+:\\d+:\\d+:\\d+)\\s*,(.*)");
    // combining marks of the ISO 6937 diacritics 0xC1..0xCF
    private static final String DIACRITICS = "\u0300\u0301\u0302\u0303\u0304\u0306\u0307\u0308\u0308\u030a\u0327\u0000\u030b\u0328\u030c";

    public List<CaptionTrack> parse(String fileName, MediaItem file, String charset) throws CaptionException, IOException {
        CaptionTrack track = new CaptionTrack();
        byte[] data = SubtitleFileUtils.readBytes(file);
        if (data.length >= 1024 && new String(data, 3, 3, StandardCharsets.US_ASCII).equals("STL")) {
            readEbu(data, track);
        } else {
            readSpruce(SubtitleFileUtils.readText(file, charset), track);
        }
        if (track.captions.isEmpty()) {
            throw new CaptionException("No subtitle in " + fileName + "\n" + track.parseErrors);
        }
        return Collections.singletonList(track);
    }

    private static void readEbu(byte[] data, CaptionTrack track) {
        int fps = new String(data, 3, 8, StandardCharsets.US_ASCII).equals("STL30.01") ? 30 : 25;
        int programmeStart = 0;
        String start = new String(data, 256, 8, StandardCharsets.US_ASCII);
        if (start.matches("\\d{8}")) {
            programmeStart = millis(Integer.parseInt(start.substring(0, 2)), Integer.parseInt(start.substring(2, 4)),
                    Integer.parseInt(start.substring(4, 6)), Integer.parseInt(start.substring(6, 8)), fps);
        }
        StringBuilder html = new StringBuilder();
        for (int block = 1024; block + 128 <= data.length; block += 128) {
            int extension = data[block + 3] & 0xff;
            // 0xfe: user data
            if (extension == 0xfe) {
                continue;
            }
            html.append(ebuText(data, block + 16));
            // 0xff: the last block of a subtitle; else its text goes on in the next block
            if (extension != 0xff) {
                continue;
            }
            boolean comment = data[block + 15] == 1;
            int in = millis(data[block + 5], data[block + 6], data[block + 7], data[block + 8], fps) - programmeStart;
            int out = millis(data[block + 9], data[block + 10], data[block + 11], data[block + 12], fps) - programmeStart;
            String text = html.toString().replaceAll("^(<br />)+|(<br />)+$", "");
            if (!comment && !text.isEmpty()) {
                if (out <= in) {
                    track.parseErrors += "Subtitle ends before it starts, left out: " + text + "\n";
                } else {
                    track.addCaption(in, out, text);
                }
            }
            html.setLength(0);
        }
    }

    /** The 112-byte text field: 0x8a breaks a line, 0x80..0x83 turn italic and underline on and off. */
    private static String ebuText(byte[] data, int offset) {
        StringBuilder html = new StringBuilder();
        char diacritic = 0;
        for (int i = offset; i < offset + 112; i++) {
            int c = data[i] & 0xff;
            if (c == 0x8f) {
                break;
            } else if (c == 0x8a) {
                if (html.length() > 0 && !html.toString().endsWith("<br />")) {
                    html.append("<br />");
                }
            } else if (c >= 0x80 && c <= 0x83) {
                html.append(new String[]{"<i>", "</i>", "<u>", "</u>"}[c - 0x80]);
            } else if (c >= 0xc1 && c <= 0xcf) {
                diacritic = DIACRITICS.charAt(c - 0xc1);
            } else if (c >= 0x20 && c < 0x7f) {
                String letter = String.valueOf((char) c);
                if (diacritic != 0) {
                    letter = Normalizer.normalize(letter + diacritic, Normalizer.Form.NFC);
                    diacritic = 0;
                }
                html.append(TextUtils.htmlEncode(letter));
            }
        }
        return html.toString().replaceAll(" *<br /> *", "<br />").trim();
    }

    private static void readSpruce(String text, CaptionTrack track) {
        for (String line : text.split("\r\n|\r|\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("$") || line.startsWith("//")) {
                continue;
            }
            Matcher m = SPRUCE.matcher(line);
            if (!m.matches()) {
                track.parseErrors += "Bad line, left out: " + line + "\n";
                continue;
            }
            String html = TextUtils.htmlEncode(m.group(3).trim()).replace("|", "<br />");
            for (String[] tag : new String[][]{{"^B", "b"}, {"^I", "i"}, {"^U", "u"}}) {
                String[] parts = html.split(Pattern.quote(tag[0]), -1);
                StringBuilder styled = new StringBuilder(parts[0]);
                for (int i = 1; i < parts.length; i++) {
                    styled.append(i % 2 == 1 ? "<" : "</").append(tag[1]).append('>').append(parts[i]);
                }
                html = styled.toString();
            }
            track.addCaption(spruceTime(m.group(1)), spruceTime(m.group(2)), html);
        }
    }

    private static int spruceTime(String time) {
        String[] f = time.split(":");
        return millis(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]), 30);
    }

    /** A time code in milliseconds. */
    private static int millis(int hours, int minutes, int seconds, int frames, int fps) {
        return ((hours * 60 + minutes) * 60 + seconds) * 1000 + frames * 1000 / fps;
    }
}
