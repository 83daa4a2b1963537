/*
 * Base dialog fragment. It gives every dialog it creates the shared window animation, falls back
 * to ordinary embedded-fragment behaviour when no dialog exists, and logs a failed show instead of
 * throwing.
 */
package com.talnero.playit;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import android.app.Dialog;
import android.os.Bundle;

public class BaseDialogFragment extends DialogFragment {
    public BaseDialogFragment() {
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        return dialog;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // Turning showsDialog off before super runs stops DialogFragment from trying to attach the
        // view to a dialog that does not exist.
        if (this.getDialog() == null) {
            this.setShowsDialog(false);
        }

        super.onActivityCreated(savedInstanceState);
    }

    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            Logger.e("BaseDialogFragment", "show dialog exception " + e);
        }

    }
}
