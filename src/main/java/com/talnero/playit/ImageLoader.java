/*
 * Loads video thumbnails into views through a process-wide singleton. On API 10 and later,
 * displayThumbnail uses Glide with a VideoThumbnailTarget and falls back to the legacy path if
 * that load fails. The legacy path stores a reused TabItem on the view as its request-id provider,
 * then goes through loadThumbnailAsync. That method looks up the memory cache by video title and
 * schedules either a ThumbnailLoadTask or a BitmapDeliveryTask. The view tag holding the file path
 * lets each callback drop results for a view that has since been rebound.
 */
package com.talnero.playit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class ImageLoader {

    private static ImageLoader instance;

    private final int maxWidth;

    private final int maxHeight;

    private final LruBitmapCache<String, Bitmap> recentCache;

    final LruBitmapCache<String, Bitmap> memoryCache;

    private ImageLoader() {
        long ramSize = DeviceInfo.getTotalMemory();
        // Below the 750 threshold from DeviceInfo, the base size is 150 with 8 cache entries;
        // otherwise it is 30 with 16 entries. The height base stays 30 in both cases.
        maxWidth = ramSize < 750 ? 150 : 30;
        maxHeight = 30;
        int cacheSize = ramSize < 750 ? 8 : 16;
        memoryCache = new LruBitmapCache<String, Bitmap>(cacheSize);
        recentCache = new LruBitmapCache<String, Bitmap>(3);
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void clearCache() {
        memoryCache.clear();
        recentCache.clear();
    }

    public Bitmap loadThumbnail(final Context context, final RequestIdProvider requestIdProvider,
            final VideoItem videoItem, final BitmapLoadCallback callback) {
        return loadThumbnailAsync(context, requestIdProvider, videoItem,
                callback, null, 2);
    }

    public Bitmap loadThumbnailAsync(final Context context, final RequestIdProvider requestIdProvider,
            final VideoItem videoItem,
            final BitmapLoadCallback callback, final Bitmap defaultBitmap, final int index) {
        final String cacheKey = videoItem.getTitle();

        Bitmap cache = memoryCache.get(cacheKey);
        // With no callback this is a plain cache lookup: it returns the cached bitmap or null and
        // schedules nothing.
        if (callback == null) {
            return cache;
        }

        int imageWidth = maxWidth;
        int imageHeight = maxHeight;
        TaskType priority = TaskType.OLOADER;
        // Size depends on the index. With maxWidth 150 and maxHeight 30, index 0 gives 50×50,
        // index 1 gives 100×20, and any other index (2 from loadThumbnail) gives 150×30.
        if (index == 0) {
            imageWidth = maxWidth * 1 / 3;
            imageHeight = maxWidth * 1 / 3;
        } else if (index == 1) {
            imageWidth = maxWidth * 2 / 3;
            imageHeight = maxHeight * 2 / 3;
        }

        // Captured now so the ThumbnailLoadTask can compare it with the provider's id when it runs
        // and skip the load if the view has moved on.
        final int requestId = requestIdProvider.getRequestId();

        if (cache == null) {
            TaskExecutor.submit(priority, new ThumbnailLoadTask(this, requestId, requestIdProvider,
                    videoItem, callback, defaultBitmap, cacheKey), imageWidth,
                            imageHeight, requestIdProvider.getRequestId() + " - " + videoItem.getTitle());
        } else {
            // Even a cache hit is delivered through the executor rather than called directly, so
            // the callback is never invoked before this method returns.
            TaskExecutor.submit(priority, new BitmapDeliveryTask(this,
                    callback, requestIdProvider, cache), imageWidth, imageHeight);
        }
        return cache;
    }

    public void displayThumbnail(final Context context, final ImageView imageView, final VideoItem item,
            final int index, final int defaultIcon) {
        // Returns silently when there is no view, no item or no file path, leaving the view's
        // current image as it is.
        if (imageView == null || item == null || TextUtils.isEmpty(item.filePath)) {
            return;
        }

        if (FeatureConfig.isThumbnailEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                // The tag is keyed by the default icon's resource id and holds the path, which
                // VideoThumbnailTarget and ImageViewBitmapCallback check before setting an image.
                imageView.setTag(defaultIcon, item.filePath);
                Glide.with(context.getApplicationContext()).load(new File(item.filePath)).placeholder(defaultIcon)
                    .centerCrop().override(context.getResources().getDimensionPixelSize(R.dimen.thumbnail_badge_diameter),
                            context.getResources().getDimensionPixelSize(R.dimen.thumbnail_badge_mode))
                    .into(new VideoThumbnailTarget(this, imageView, defaultIcon, item, context, index));
            } else {
                displayThumbnailLegacy(context, imageView, item, index, defaultIcon);
            }
        } else {
            imageView.setImageResource(defaultIcon);
        }
    }

    void displayThumbnailLegacy(Context context, ImageView imageView, VideoItem item, int index, int defaultIcon) {
        // One TabItem is kept per view under tag key -1 and reused across binds. It serves as the
        // RequestIdProvider for every load into that view.
        TabItem holder = (TabItem) imageView.getTag(-1);
        if (holder == null) {
            holder = new TabItem();
            imageView.setTag(-1, holder);
        }

        holder.icon = imageView;
        holder.index = index;
        holder.badgeCount = (int) context.getResources().getDimension(R.dimen.thumbnail_badge_diameter);
        holder.badgeMode = (int) context.getResources().getDimension(R.dimen.thumbnail_badge_mode);

        // loadThumbnail passes index 2, so the legacy load uses full size and no default bitmap.
        loadThumbnail(context, holder, item, new ImageViewBitmapCallback(this, imageView, defaultIcon, index, item));
    }

}
