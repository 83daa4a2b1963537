/*
 * Supplies Glide with the parts needed to load bitmaps from InputStreams. The source encoder
 * writes raw streams to the disk cache, the stream decoder turns streams into bitmaps, the bitmap
 * encoder writes decoded bitmaps, and the cache decoder reads cached files back. The cache decoder
 * wraps the same StreamBitmapDecoder instance, so source data and cached files decode with one
 * pool and one format.
 */
package com.talnero.playit;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.provider.DataLoadProvider;

import java.io.File;
import java.io.InputStream;

public class StreamBitmapLoadProvider implements DataLoadProvider<InputStream, Bitmap> {
    private final StreamEncoder sourceEncoder = new StreamEncoder();
    private final StreamBitmapDecoder streamDecoder;
    private final BitmapEncoder bitmapEncoder;
    private final FileToStreamDecoder<Bitmap> cacheDecoder;

    public StreamBitmapLoadProvider(BitmapPool bitmapPool, DecodeFormat decodeFormat) {
        this.streamDecoder = new StreamBitmapDecoder(bitmapPool, decodeFormat);
        this.bitmapEncoder = new BitmapEncoder();
        // Must come after streamDecoder is assigned, because the file decoder opens each cached
        // file as a stream and hands it to that decoder.
        this.cacheDecoder = new FileToStreamDecoder<Bitmap>(this.streamDecoder);
    }

    @Override
    public ResourceDecoder<File, Bitmap> getCacheDecoder() {
        return this.cacheDecoder;
    }

    @Override
    public ResourceDecoder<InputStream, Bitmap> getSourceDecoder() {
        return this.streamDecoder;
    }

    @Override
    public Encoder<InputStream> getSourceEncoder() {
        return this.sourceEncoder;
    }

    @Override
    public ResourceEncoder<Bitmap> getEncoder() {
        return this.bitmapEncoder;
    }
}
