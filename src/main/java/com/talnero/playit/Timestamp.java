package com.talnero.playit;

import java.util.Locale;

/** A caption time in milliseconds. */
public class Timestamp {
    private int millis;

    public Timestamp() {
    }

    /**
     * Reads value by format, e.g. "hh:mm:ss.ms", "mm:ss.ms", "hh:mm:ss,ms", "hh:mm:ss:ms" or "h:mm:ss.cs":
     * one field per part, the last being the fraction of a second ("5" is 500 ms, "05" 50 ms). Anything
     * after the first blank is left out. An empty value gives 0; one with other fields throws.
     */
    public Timestamp(String format, String value) {
        value = value.trim().split("\\s")[0];
        if (value.isEmpty()) {
            return;
        }
        String[] fields = value.split("[:.,]", -1);
        if (fields.length != format.split("[:.,]").length || fields.length < 2) {
            throw new IllegalArgumentException("Timestamp " + value + " does not match " + format);
        }
        String fraction = fields[fields.length - 1];
        long seconds = 0;
        for (int i = 0; i < fields.length - 1; i++) {
            seconds = seconds * 60 + Integer.parseInt(fields[i]);
        }
        millis = (int) (seconds * 1000 + Math.round(Integer.parseInt(fraction) * Math.pow(10, 3 - fraction.length())));
    }

    public int getMillis() {
        return millis;
    }

    public void setMillis(int millis) {
        this.millis = millis;
    }

    public int getMilliseconds() {
        return millis;
    }

    public void setMilliseconds(int millis) {
        this.millis = millis;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", millis / 3600000, millis / 60000 % 60, millis / 1000 % 60, millis % 1000);
    }
}
