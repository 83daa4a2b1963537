/*
 * Receives Glide's result for one thumbnail view. It shows the placeholder while loading and
 * applies the drawable only if the view still shows the same file. On failure it hands the item to
 * the loader's legacy path, with loadType as the index and tagKey as the default icon.
 */
package com.talnero.playit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class VideoThumbnailTarget extends SimpleTarget<GlideDrawable> {

    final Context context;

    final VideoItem item;

    final ImageView imageView;

    final int tagKey;

    final ImageLoader loader;

    final int loadType;

    VideoThumbnailTarget(ImageLoader loader, ImageView imageView, int tagKey, VideoItem item, Context context, int loadType) {
        this.loader = loader;
        this.imageView = imageView;
        this.tagKey = tagKey;
        this.item = item;
        this.context = context;
        this.loadType = loadType;
    }
    @Override
    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // tagKey is the default icon's resource id, the same key displayThumbnail used when it
        // stored the path.
        String taggedPath = (String) imageView.getTag(tagKey);

        // Only apply if the view is still bound to this item
        if (!TextUtils.isEmpty(taggedPath) && taggedPath.equals(item.filePath)) {
            imageView.setImageDrawable(drawable);
        }
    }

    /* Shows the default icon while loading; a target of its own size gets no placeholder otherwise. */
    @Override
    public void onLoadStarted(Drawable placeholder) {
        imageView.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        Logger.debug("ImageLoader", "loadVideoThumbnail: glide load error " + item.filePath);
        // The legacy path re-tags the view with its own TabItem holder and, if the load succeeds,
        // applies the bitmap through ImageViewBitmapCallback.
        loader.displayThumbnailLegacy(context, imageView, item, loadType, tagKey);
    }
}
