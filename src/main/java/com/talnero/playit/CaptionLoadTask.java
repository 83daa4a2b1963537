/*
 * Loads a caption track for one video item as a background task and applies it to the view's
 * caption view in the callback. execute picks the loader by whether captionId is empty. callback
 * then drops the result if the view has moved to another item or the item's display name changed
 * meanwhile. Otherwise it reports stats and hands the caption to the view.
 */
package com.talnero.playit;

import android.text.TextUtils;
import android.view.View;

import com.talnero.playit.play.control.PlayNavigationView;

import java.io.IOException;

public class CaptionLoadTask extends BackgroundTask {
    final VideoItem item;
    final boolean notifyUser;
    final PlayNavigationView view;
    CaptionTrack caption;
    String captionId;

    public CaptionLoadTask(PlayNavigationView view, VideoItem item, boolean notifyUser) {
        this.view = view;
        this.item = item;
        this.notifyUser = notifyUser;
        // captionId starts as the item's displayName: an empty name selects lookup by name, and a
        // set one loads that path as a media item.
        captionId = item.displayName;
    }

    @Override
    public void execute() throws CaptionException, IOException {
        if (TextUtils.isEmpty(captionId)) {
            caption = CaptionManager.INSTANCE.get("PlayNavigationView.prepare").loadCaptionByName(item.getDisplayName(), item.getPlayRatio());
        } else {
            caption = CaptionManager.INSTANCE.get("PlayNavigationView.prepare").loadCaption(MediaItem.fromPath(captionId), item.getPlayRatio());
        }
    }

    @Override
    public void callback(Exception exception) {
        VideoItem current = view.currentItem();
        // ignore results for an item that is no longer current
        if (current != null && !current.getUrl().equals(item.getUrl())) {
            return;
        }

        // A displayName that no longer equals captionId means a newer caption was chosen after
        // this task began, so this result is discarded.
        if (!TextUtils.isEmpty(item.displayName) && !item.displayName.equals(captionId)) {
            return;
        }

        if (TextUtils.isEmpty(captionId)) {
            PlayerStatsReporter.collectCaptionLoad(AppContext.get(), caption, item);
        }
        if (notifyUser) {
            PlayerStatsReporter.collectCaptionSelect(AppContext.get(), caption, item);
        }

        // A null caption skips the type and visibility setup but still reaches setCaption; only a
        // loaded caption moves captionId to the item URL.
        if (caption != null) {
            view.captionView().setCaptionType(caption.autoWrap ? 1 : 2);
            view.captionView().setVisibility(View.VISIBLE);
            captionId = item.getUrl();
        }
        view.captionView().setCaption(caption);
    }
}
