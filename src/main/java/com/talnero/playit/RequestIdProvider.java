/*
 * Supplies the current request id that pending loads compare against.
 */
package com.talnero.playit;

public interface RequestIdProvider {

    int getRequestId();

}
