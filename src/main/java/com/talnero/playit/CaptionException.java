/*
 * Checked exception that carries a message and returns that stored message unchanged as its
 * localized message.
 */
package com.talnero.playit;

public class CaptionException extends Exception {

    private String message;

    public CaptionException(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public String getLocalizedMessage() {
        return this.message;
    }
}
