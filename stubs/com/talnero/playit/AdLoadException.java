/* Stand-in for the ad service's load failure (not to be had here). */
package com.talnero.playit;

public class AdLoadException extends Exception {
    public AdLoadException(String message) {
        super(message);
    }
}
