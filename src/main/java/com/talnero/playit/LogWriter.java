/*
 * Adapts a Writer to Log.d under a fixed tag, emitting one log entry per line. Characters are
 * buffered until a newline arrives; flush and close emit whatever partial line remains.
 */
package com.talnero.playit;

import android.util.Log;

import java.io.Writer;

public class LogWriter extends Writer {

    private StringBuilder buffer = new StringBuilder(128);

    private final String tag;

    public LogWriter(String tag) {
        this.tag = tag;
    }

    @Override
    public void close() {
        flushBuffer();
    }

    @Override
    public void flush() {
        flushBuffer();
    }

    @Override
    public void write(char[] array, int start, int count) {
        for (int i = 0; i < count; i++) {
            char c = array[start + i];
            // The newline itself is never logged, and an empty line logs nothing; for example,
            // "a\n\nb" logs "a" and holds "b" until a flush.
            if (c == '\n') {
                flushBuffer();
            } else {
                this.buffer.append(c);
            }
        }
    }

    private void flushBuffer() {
        if (this.buffer.length() > 0) {
            Log.d(this.tag, this.buffer.toString());
            this.buffer.delete(0, this.buffer.length());
        }
    }
}
