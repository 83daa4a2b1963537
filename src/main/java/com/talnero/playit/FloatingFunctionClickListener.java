package com.talnero.playit;

/**
 * Receives the code of a tapped floating window button.
 */
public interface FloatingFunctionClickListener {
    void onFunctionClick(int function);
}
