/*
 * Unchecked exception that carries only a message string, with no cause attached.
 */
package com.talnero.playit;

public class ImageDecodeException  extends RuntimeException {
    public ImageDecodeException(String message) {
        super(message);
    }
}
