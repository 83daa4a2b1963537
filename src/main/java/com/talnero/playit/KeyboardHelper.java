/*
 * Hides the soft keyboard for the window that holds a given EditText.
 */
package com.talnero.playit;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardHelper {
    private static int cachedState = -1;

    public static void hideKeyboard(Context context, EditText edit) {
        // A null field, or one not attached to a window, has no token, so there is nothing to
        // hide.
        if (edit == null || edit.getWindowToken() == null)
            return;

        InputMethodManager manager = (InputMethodManager)context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

}
