/*
 * Runs the activity's search after every edit, passing the field's whole current text. Clearing
 * the field therefore also searches, with an empty string.
 */
package com.talnero.playit;

import android.text.Editable;
import android.text.TextWatcher;

import com.talnero.playit.content.activity.SearchActivity;

/**
 * Each change of the search field searches again with its text.
 */
public class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s holds the full text after the change, not just the edited span.
        SearchActivity.runSearch(activity, s.toString());
    }
}
