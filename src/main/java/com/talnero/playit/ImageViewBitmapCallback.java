/*
 * Puts a delivered bitmap into its ImageView only when the result still applies. The reported id
 * must equal loadType, the bitmap must be non-null, and the view's tag under tagKey must still
 * hold this item's file path.
 */
package com.talnero.playit;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

class ImageViewBitmapCallback implements BitmapLoadCallback {

    final ImageLoader loader;

    final ImageView imageView;

    final int tagKey;

    final int loadType;

    final VideoItem item;

    ImageViewBitmapCallback(ImageLoader loader, ImageView imageView, int tagKey, int loadType, VideoItem item) {
        this.loader = loader;
        this.imageView = imageView;
        this.tagKey = tagKey;
        this.loadType = loadType;
        this.item = item;
    }

    @Override
    public void onBitmapLoaded(int requestId, Bitmap bitmap) {
        String taggedPath = (String)imageView.getTag(tagKey);
        // A null bitmap, such as the one reported after an exception, never clears the view; it
        // keeps whatever image it had.
        if (requestId == loadType && bitmap != null && !TextUtils.isEmpty(taggedPath) && taggedPath.equals(item.filePath)) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
