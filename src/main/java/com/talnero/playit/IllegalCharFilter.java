/*
 * Rejects typed or pasted text that contains any of the configured characters, or that is exactly
 * one backslash, and shows a short toast when it does.
 */
package com.talnero.playit;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class IllegalCharFilter implements InputFilter {
	final String illegalChars;
	final Context context;

	IllegalCharFilter(String illegalChars, Context context) {
		this.illegalChars = illegalChars;
		this.context = context;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// The characters are placed inside a regex character class, so any single one of them
		// found anywhere in the source counts as a match.
		Pattern pattern = Pattern.compile("[" + illegalChars + "]");
		Matcher matcher = pattern.matcher(source.toString());
		if (matcher.find() || source.toString().equals("\\")) {
			Toast.makeText(
					context,
					context.getString(R.string.input_not_includes), Toast.LENGTH_SHORT).show();
			// Under the InputFilter contract, returning an empty string drops the whole inserted
			// text, while returning null keeps it as typed.
			return "";
		}
		return null;
	}
}
