/*
 * Stand-in for a detector of the charset detection library: it takes the charsets of its family (see CharsetDetector).
 */
package com.talnero.playit;

import java.util.Arrays;
import java.util.List;

public abstract class CharsetProbe {
    private final List<String> names;

    CharsetProbe(String... names) {
        this.names = Arrays.asList(names);
    }

    boolean accepts(String name) {
        return names.contains(name);
    }
}
