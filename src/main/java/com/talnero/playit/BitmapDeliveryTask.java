/*
 * Hands an already-cached thumbnail back through the task executor, so cache hits reach the
 * listener by the same route as fresh loads. The reported id is whatever the provider returns at
 * delivery time, not the id when the request was made.
 */
package com.talnero.playit;

import android.graphics.Bitmap;

class BitmapDeliveryTask extends ResultCallback {

    final ImageLoader loader;

    final BitmapLoadCallback callback;

    final RequestIdProvider requestIdProvider;

    final Bitmap bitmap;

    BitmapDeliveryTask(ImageLoader loader, BitmapLoadCallback callback,
               RequestIdProvider requestIdProvider, Bitmap bitmap) {
        this.loader = loader;
        this.callback = callback;
        this.requestIdProvider = requestIdProvider;
        this.bitmap = bitmap;
    }

    @Override
    public void callback(Exception exception) {
        // Any exception passed in is ignored; the cached bitmap is always delivered.
        callback.onBitmapLoaded(requestIdProvider.getRequestId(), bitmap);
    }
}
