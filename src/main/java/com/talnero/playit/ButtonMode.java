/*
 * Chooses MessageDialog's buttons: positive only, both, or none with the button bar hidden.
 */
package com.talnero.playit;

public enum ButtonMode {
    ONEBUTTON,
    TWOBUTTON,
    NOBUTTON;
}
