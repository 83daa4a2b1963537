/*
 * Receives a finished thumbnail along with the request id it belongs to.
 */
package com.talnero.playit;

import android.graphics.Bitmap;

public interface BitmapLoadCallback {

    void onBitmapLoaded(int requestId, Bitmap bitmap);

}
