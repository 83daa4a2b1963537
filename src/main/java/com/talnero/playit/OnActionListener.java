/*
 * Callback with no arguments, held by PlayerDisplay as its action listener.
 */
package com.talnero.playit;

public interface OnActionListener {

    public void onAction();
}
