/*
 * Stand-in for a detector of the charset detection library: the Chinese Big5 charset.
 */
package com.talnero.playit;

public class Big5Probe extends CharsetProbe {
    private static final Big5Probe instance = new Big5Probe();

    private Big5Probe() {
        super("BIG5");
    }

    public static Big5Probe getInstance() {
        return instance;
    }
}
