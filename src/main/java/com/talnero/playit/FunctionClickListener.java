package com.talnero.playit;

/**
 * Receives the code of a tapped control bar button.
 */
public interface FunctionClickListener {

    public void onFunctionClick(int what);
}
