package com.talnero.playit;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

public class FileNameUtils {
    /**
     * Each entry is one character; setFileNameFilters joins them into a regex character class for
     * IllegalCharFilter.
     */
    private static String[] illegalChars = { "*", "\\", "/", "\"", ":", "?", "|", "<", ">" };

    /** The text after the last "/": "/sdcard/Movies/a.mp4" gives "a.mp4". */
    public static String getFileName(String path) {
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** The path up to the last "/": "/sdcard/Movies/a.mp4" gives "/sdcard/Movies". */
    public static String getParentDir(String path) {
        int end = path.lastIndexOf('/');
        return end < 0 ? "" : path.substring(0, end);
    }

    /** The text after the name's last dot, without the dot; "" when the name has none. */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** 获取文件后缀名 */
    public static String getFileSuffix(String name) {
        // Empty names and names without a dot return the literal "invalid" instead of an
        // extension.
        if (TextUtils.isEmpty(name) || !name.contains(".")) {
            return "invalid";
        }
        return getExtension(name).toLowerCase();
    }

    /**
     * set filter for rename edittext
     */
    public static void setFileNameFilters(EditText editText, Context context) {
        StringBuilder builder = new StringBuilder();
        for (String c : illegalChars) {
            builder.append(c);
        }

        // The length filter caps the whole name at 80 characters, extension included.
        InputFilter[] filters = { new IllegalCharFilter(builder.toString(), context),
                new InputFilter.LengthFilter(80) };
        if (editText != null) {
            editText.setFilters(filters);
        }
    }
}
