package com.talnero.playit;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class SubtitleFileUtils {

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
     * Returns the detected charset name, or null when detection fails or finds nothing; callers
     * must handle null.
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
            // Exceptions are printed and swallowed, so a bad path yields null rather than an
            // error.
            charset = charsetDetector.detect(inputFile.toURI().toURL());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return charset != null ? charset.name() : null;
    }

}
