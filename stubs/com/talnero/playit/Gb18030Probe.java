/*
 * Stand-in for a detector of the charset detection library: the Chinese GB charsets (GB2312, GBK, GB18030).
 */
package com.talnero.playit;

public class Gb18030Probe extends CharsetProbe {
    private static final Gb18030Probe instance = new Gb18030Probe();

    private Gb18030Probe() {
        super("GB18030");
    }

    public static Gb18030Probe getInstance() {
        return instance;
    }
}
