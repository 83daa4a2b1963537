/*
 * Stand-in for a detector of the charset detection library: UTF-8, and plain ASCII only when asked.
 */
package com.talnero.playit;

public class Utf8Probe extends CharsetProbe {
    public Utf8Probe(boolean includeAscii) {
        super(includeAscii ? new String[]{"UTF-8", "US-ASCII"} : new String[]{"UTF-8"});
    }
}
