/*
 * Focuses the rename popup's input field and asks the input method manager to show the soft
 * keyboard for it.
 */
package com.talnero.playit;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.talnero.playit.edit.popupview.RenamePopupView;

/**
 * Focuses the rename field and shows the soft keyboard.
 */
public class ShowInputRunnable implements Runnable {
    final RenamePopupView view;

    public ShowInputRunnable(RenamePopupView view) {
        this.view = view;
    }

    @Override
    public void run() {
        EditText field = RenamePopupView.getInputField(view);
        // Focus comes first, since showSoftInput acts on a view that has input focus.
        field.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(field, 0);
    }
}
