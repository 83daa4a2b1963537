/*
 * Stand-in for the charset detection library the app fronted (a detector queried through probes), which
 * is not served: the bytes go to juniversalchardet, and the first added probe that takes its answer wins.
 */
package com.talnero.playit;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public class CharsetDetector {
    private static final CharsetDetector instance = new CharsetDetector();
    private final Map<Class<?>, CharsetProbe> probes = new LinkedHashMap<>();

    public static CharsetDetector getInstance() {
        return instance;
    }

    /** One probe of each kind is kept; a later one replaces the earlier. */
    public synchronized void add(CharsetProbe probe) {
        probes.put(probe.getClass(), probe);
    }

    /** null when the library finds nothing or no probe takes what it finds. */
    public synchronized Charset detect(URL url) throws IOException {
        String name;
        try (InputStream in = url.openStream()) {
            name = UniversalDetector.detectCharset(in);
        }
        if (name == null) {
            return null;
        }
        for (CharsetProbe probe : probes.values()) {
            if (probe.accepts(name)) {
                return Charset.forName(name);
            }
        }
        return null;
    }
}
