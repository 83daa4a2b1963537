/*
 * Decodes a thumbnail file and reports it to a BitmapLoadCallback. execute does the decode and
 * stores the result in decodedBitmap, which callback later reads to report success, fallback or
 * failure. A successful decode is also added to the loader's memory cache under the video title.
 */
package com.talnero.playit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class ThumbnailLoadTask extends BackgroundTask {

    final int requestId;

    final RequestIdProvider requestIdProvider;

    final VideoItem imageItem;

    final BitmapLoadCallback callback;

    final Bitmap fallbackBitmap;

    final String cacheKey;

    final ImageLoader imageLoader;

    /**
     * Left null when the request was stale, when there is no thumbnail path, or when decoding
     * failed. callback then reports the fallback instead.
     */
    Bitmap decodedBitmap = null;

    ThumbnailLoadTask(ImageLoader imageLoader, int requestId, RequestIdProvider requestIdProvider,
              VideoItem imageItem, BitmapLoadCallback callback, Bitmap defaultBitmap, String cacheKey) {
        this.imageLoader = imageLoader;
        this.requestId = requestId;
        this.requestIdProvider = requestIdProvider;
        this.imageItem = imageItem;
        this.callback = callback;
        this.fallbackBitmap = defaultBitmap;
        this.cacheKey = cacheKey;
    }

    @Override
    public void execute() {
        // Skip when the provider has moved on to another request.
        if (requestId != requestIdProvider.getRequestId()) {
            return;
        }

        // A null, empty or whitespace-only path skips decoding entirely.
        if(this.imageItem.getThumbnailPath() != null && this.imageItem.getThumbnailPath().trim().length() > 0) {
            decodedBitmap = BitmapFactory.decodeFile(this.imageItem.getThumbnailPath());
        } else {
            if(imageItem instanceof VideoItem) {
            }
        }
    }

    @Override
    public void callback(Exception exception) {
        // On an exception, null is reported under this task's request id before logging. The
        // fallback bitmap is not used in this case.
        if (exception != null) {
            this.callback.onBitmapLoaded(requestId, null);
            Logger.error("ImageLoader", "ImageLoader.loadThumbnail() : " + exception);
            return;
        }

        if (decodedBitmap != null) {
            // The id of this task's request is reported, so listeners compare it themselves to drop
            // stale results.
            this.callback.onBitmapLoaded(requestId, decodedBitmap);
        } else {
            // fallbackBitmap is null for loads started through loadThumbnail, so those listeners
            // receive null here.
            this.callback.onBitmapLoaded(requestId, fallbackBitmap);
        }

        // The bitmap is cached after delivery, so a later request for the same title is served by
        // BitmapDeliveryTask without decoding again.
        if (decodedBitmap != null) {
            imageLoader.memoryCache.put(cacheKey, decodedBitmap);
        }
    }
}
