/*
 * Stand-in for a detector of the charset detection library: UTF-16 in either byte order.
 */
package com.talnero.playit;

public class Utf16Probe extends CharsetProbe {
    private static final Utf16Probe instance = new Utf16Probe();

    private Utf16Probe() {
        super("UTF-16BE", "UTF-16LE");
    }

    public static Utf16Probe getInstance() {
        return instance;
    }
}
