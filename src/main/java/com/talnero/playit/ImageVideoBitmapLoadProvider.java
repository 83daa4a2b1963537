/*
 * Combines a stream-to-bitmap provider and a file-descriptor-to-bitmap provider into one Glide
 * DataLoadProvider keyed on ImageVideoWrapper, which holds either kind of source. The constructor
 * pulls the parts from both providers once and builds a paired source encoder and source decoder
 * from them. The getters only hand back these stored fields. The bitmap encoder and the cache
 * decoder come from the stream provider alone, so cached files are read back through its decoding
 * path whichever source produced the data.
 */
package com.talnero.playit;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.model.ImageVideoWrapperEncoder;
import com.bumptech.glide.load.resource.bitmap.ImageVideoBitmapDecoder;
import com.bumptech.glide.provider.DataLoadProvider;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.InputStream;

public class ImageVideoBitmapLoadProvider implements DataLoadProvider<ImageVideoWrapper, Bitmap> {
    private final ResourceEncoder<Bitmap> bitmapEncoder;
    private final ImageVideoWrapperEncoder sourceEncoder;
    private final ResourceDecoder<File, Bitmap> cacheDecoder;
    private final ImageVideoBitmapDecoder sourceDecoder;

    public ImageVideoBitmapLoadProvider(DataLoadProvider<InputStream, Bitmap> bitmapProvider, DataLoadProvider<ParcelFileDescriptor, Bitmap> fileDescriptorProvider) {
        // Both providers are read only here, so each must already be fully set up when this
        // constructor runs.
        this.bitmapEncoder = bitmapProvider.getEncoder();
        this.sourceEncoder = new ImageVideoWrapperEncoder(bitmapProvider.getSourceEncoder(), fileDescriptorProvider.getSourceEncoder());
        this.cacheDecoder = bitmapProvider.getCacheDecoder();
        // The stream decoder is passed first and the descriptor decoder second, matching the order
        // the wrapper encoder above receives its two encoders.
        this.sourceDecoder = new ImageVideoBitmapDecoder(bitmapProvider.getSourceDecoder(), fileDescriptorProvider.getSourceDecoder());
    }

    @Override
    public ResourceDecoder<File, Bitmap> getCacheDecoder() {
        return this.cacheDecoder;
    }

    @Override
    public ResourceDecoder<ImageVideoWrapper, Bitmap> getSourceDecoder() {
        return this.sourceDecoder;
    }

    @Override
    public Encoder<ImageVideoWrapper> getSourceEncoder() {
        return this.sourceEncoder;
    }

    @Override
    public ResourceEncoder<Bitmap> getEncoder() {
        return this.bitmapEncoder;
    }
}
