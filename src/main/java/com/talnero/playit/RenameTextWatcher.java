/*
 * Keeps the rename popup's OK button in step with its input after every edit. It reads the text
 * back through the popup rather than from the passed Editable.
 */
package com.talnero.playit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talnero.playit.edit.popupview.RenamePopupView;

/**
 * OK is enabled while the typed name is not empty.
 */
public class RenameTextWatcher implements TextWatcher {
    final RenamePopupView view;

    public RenameTextWatcher(RenamePopupView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty is true for null as well as "", so either one disables OK.
        view.setOkEnable(!TextUtils.isEmpty(view.getInputContent()));
    }
}
