/*
 * Static wrappers over android.util.Log that hold no state; many names are aliases for the same
 * level, so pick a method by the level it writes, not by its name.
 */
package com.talnero.playit;

import android.util.Log;

/** The app's log: every level goes to android.util.Log under the caller's tag. */
public class Logger {
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void debug(String tag, String msg) { Log.d(tag, msg); }
    /**
     * The message is built with String.format before logging, so a format that does not match its
     * arguments throws here.
     */
    public static void debugFormat(String tag, String format, Object... args) { Log.d(tag, String.format(format, args)); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void e(String tag, String msg, Throwable e) { Log.e(tag, msg, e); }
    public static void error(String tag, String msg) { Log.e(tag, msg); }
    /**
     * The throwable's toString becomes the message; String.valueOf turns a null into "null".
     */
    public static void error(String tag, Throwable e) { Log.e(tag, String.valueOf(e), e); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void info(String tag, String msg) { Log.i(tag, msg); }
    /**
     * All parts are joined with no separator: v(tag, "a", "b") logs "ab".
     */
    public static void v(String tag, String... msg) { Log.v(tag, String.join("", msg)); }
    public static void verbose(String tag, String msg) { Log.v(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void warn(String tag, String msg) { Log.w(tag, msg); }
    /**
     * log writes at debug level, while logMessage writes at info level.
     */
    public static void log(String tag, String msg) { Log.d(tag, msg); }
    public static void logMessage(String tag, String msg) { Log.i(tag, msg); }
    public static void logException(String tag, Throwable e) { Log.e(tag, String.valueOf(e), e); }
    public static void logWithException(String tag, String msg, Throwable e) { Log.e(tag, msg, e); }

    /**
     * Returns the trace as text without logging it.
     */
    public static String getStackTraceString(Throwable e) {
        return Log.getStackTraceString(e);
    }
}
