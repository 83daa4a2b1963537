package com.talnero.playit;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

public class FileNameUtils2 {
	/**
	 * Each entry is one character; setFileNameFilters joins them into a regex character class for
	 * IllegalCharFilter.
	 */
	private static String[] illegalChars = { "*", "\\", "/", "\"", ":", "?", "|", "<", ">" };

	/** 获取文件后缀名 */
	public static String getFileSuffix(String name) {
		// Empty names and names without a dot return the literal "invalid" instead of an
		// extension.
		if (TextUtils.isEmpty(name) || !name.contains(".")) {
			return "invalid";
		}
		return FileNameUtils.getExtension(name).toLowerCase();
	}

	/**
	 * set filter for rename edittext
	 */
	public static void setFileNameFilters(EditText editText, Context context) {
		StringBuilder builder = new StringBuilder();
		for (String c : illegalChars) {
			builder.append(c);
		}
		String NAME_FILTER_INVALID_CHAR = builder.toString();

		// The length filter caps the whole name at 80 characters, extension included.
		InputFilter[] filters = { new IllegalCharFilter(NAME_FILTER_INVALID_CHAR, context),
				new InputFilter.LengthFilter(80) };
		if (editText != null) {
			editText.setFilters(filters);
		}
	}
}
