/*
 * A single callback with no arguments, run to confirm an action.
 */
package com.talnero.playit;

public interface DialogConfirmListener {
    void onConfirm();
}
