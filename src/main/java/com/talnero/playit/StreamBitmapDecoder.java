/*
 * Decodes an InputStream into a pooled Bitmap resource by delegating to a Glide Downsampler with a
 * fixed pool and decode format. getId builds a cache key once from the downsampler id and the
 * format name and reuses it afterwards. Decoders with a different downsampler or format therefore
 * produce different keys.
 */
package com.talnero.playit;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.InputStream;

public class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
    private final Downsampler downsampler;
    private BitmapPool bitmapPool;
    private DecodeFormat decodeFormat;
    private String cacheKey;

    public StreamBitmapDecoder(BitmapPool bitmapPool, DecodeFormat decodeFormat) {
        // Defaults to Downsampler.AT_LEAST, which keeps the decoded bitmap at least as large as
        // the requested width and height.
        this(Downsampler.AT_LEAST, bitmapPool, decodeFormat);
    }

    public StreamBitmapDecoder(Downsampler downsampler, BitmapPool bitmapPool, DecodeFormat decodeFormat) {
        this.downsampler = downsampler;
        this.bitmapPool = bitmapPool;
        this.decodeFormat = decodeFormat;
    }

    @Override
    public Resource<Bitmap> decode(InputStream source, int width, int height) {
        Bitmap bitmap = this.downsampler.decode(source, this.bitmapPool, width, height, this.decodeFormat);
        // Wrapping ties the bitmap to the same pool the downsampler drew from, so it can return
        // there when the resource is released.
        return BitmapResource.obtain(bitmap, this.bitmapPool);
    }

    @Override
    public String getId() {
        // Built lazily and kept; for example, with PREFER_RGB_565 the key is the fixed prefix,
        // then the downsampler id, then "PREFER_RGB_565".
        if (this.cacheKey == null) {
            this.cacheKey = "StreamBitmapDecoder.com.bumptech.glide.load.resource.bitmap" + this.downsampler.getId() + this.decodeFormat.name();
        }
        return this.cacheKey;
    }
}
