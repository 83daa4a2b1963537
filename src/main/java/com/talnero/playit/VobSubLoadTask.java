/*
 * Background task that turns the image-based caption for a view's playback position into a bitmap.
 * execute takes the caption text at that position as the key, reads a grey-level image through
 * PgmReader and builds the bitmap. callback stores the result in the view's bitmap cache under
 * that key and logs how long loading took.
 */
package com.talnero.playit;

import android.graphics.Bitmap;
import android.util.Log;

import com.talnero.playit.caption.CaptionImageView;
import com.talnero.playit.caption.format.FormatVobSub;

public class VobSubLoadTask extends BackgroundTask {

    String cacheKey;

    final CaptionImageView view;

    public VobSubLoadTask(CaptionImageView captionImageView) {
        this.view = captionImageView;
    }

    int width;
    int height;
    int[] pixels;
    Bitmap bitmap;

    @Override
    public void execute() {
        // The caption text at the position shifted by FormatVobSub.offsetMs serves both as the
        // cache key and as the argument to PgmReader.open; callback relies on execute having set
        // it.
        cacheKey = CaptionImageView.getCaption(this.view).getCaptionText(CaptionImageView.getPosition(this.view) + FormatVobSub.offsetMs, false);
        CaptionImageView.setLoadStartTime(this.view, System.currentTimeMillis());
        PgmReader pgmReader = new PgmReader();
        pgmReader.open(cacheKey);
        this.width = pgmReader.getWidth();
        this.height = pgmReader.getHeight();
        // With a zero or negative size no bitmap is built, so callback caches null under the key.
        if (this.width > 0 && this.height > 0) {
            this.pixels = pgmReader.readPixels(this.width, this.height, 5);
            bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_4444);
            bitmap.setPixels(this.pixels, 0, this.width, 0, 0, this.width, this.height);
        }
    }

    @Override
    public void callback(Exception e) {
        this.view.bitmapCache.put(cacheKey, bitmap);
        // The elapsed time is measured from the start time that execute stored on the view.
        Log.e("FormatVobSub", "loadtime=====>" + (System.currentTimeMillis() - CaptionImageView.getLoadStartTime(this.view)) + "/ms");
    }
}
