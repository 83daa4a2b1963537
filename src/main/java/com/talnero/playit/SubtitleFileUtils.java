/*
 * Helpers for reading subtitle files: charset detection by probing the file, reading its whole
 * content as bytes, and decoding those bytes to text without a leading byte order mark. readText
 * builds on readBytes. The public list holds six extensions and lacks ".smi", ".vtt" and ".idx",
 * which CaptionManager does search for.
 */
package com.talnero.playit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class SubtitleFileUtils {

    /**
     * Mutable public list, filled once by the static block below.
     */
    public static List<String> subtitleExtensions = new ArrayList<>();

    static {
        subtitleExtensions.add(".ass");
        subtitleExtensions.add(".ssa");
        subtitleExtensions.add(".scc");
        subtitleExtensions.add(".srt");
        subtitleExtensions.add(".stl");
        subtitleExtensions.add(".ttml");
    }

    /**
     * Registers the UTF-8, UTF-16, GB18030 and Big5 probes with the detector on each call, then
     * runs detection on the file's URL; any exception is printed and null is returned.
     */
    public static String detectCharset(String path) {
        CharsetDetector charsetDetector = CharsetDetector.getInstance();
        charsetDetector.add(new Utf8Probe(false));
        charsetDetector.add(Utf16Probe.getInstance());
        charsetDetector.add(Gb18030Probe.getInstance());
        charsetDetector.add(Big5Probe.getInstance());

        File inputFile = new File(path);

        Charset charset = null;
        try {
            charset = charsetDetector.detect(inputFile.toURI().toURL());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return charset != null ? charset.name() : null;
    }

    static byte[] readBytes(MediaItem file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = file.openInputStream();
        try {
            byte[] buffer = new byte[8192];
            // Reads until read returns 0 or -1, copying only the n bytes filled on each pass.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            IoUtils.close(in);
        }
        return out.toByteArray();
    }

    /** The file's text in the charset, without a leading byte order mark. */
    static String readText(MediaItem file, String charset) throws IOException {
        // An unknown charset name makes this throw UnsupportedEncodingException, which is an
        // IOException.
        String text = new String(readBytes(file), charset);
        return text.startsWith("\uFEFF") ? text.substring(1) : text;
    }
}
