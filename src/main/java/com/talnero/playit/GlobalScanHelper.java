/*
 * Turns a file or content URI from an intent into a VideoItem. resolveIntent checks the intent,
 * maps the URI to a file path and asks MediaVideoLoader for a known video at that path. Only when
 * none is found does scanFile build an item by reading the file directly. One lazily created
 * instance is shared through getInstance.
 */
package com.talnero.playit;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class GlobalScanHelper {
    private static GlobalScanHelper instance;

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static GlobalScanHelper getInstance() {
        if (null == instance) {
            instance = new GlobalScanHelper();
        }
        return instance;
    }

    public VideoItem resolveIntent(Context context, Intent intent) {
        VideoItem item = null;
        Uri uri = intent.getData();
        String action = intent.getAction();
        Logger.debug("CI.GlobalScanHelper", "uri==" + uri + ",action==" + action);
        // Returns null for a missing action, a missing URI or scheme, any scheme other than file
        // or content, or an empty path.
        if (TextUtils.isEmpty(action) || null == uri || uri.getScheme() == null || (!uri.getScheme().equals("file") && !uri.getScheme().equals("content")) || TextUtils.isEmpty(uri.getPath())) {
            return null;
        }
        String path = MediaVideoLoader.getInstance().getFilePathFromUri(context, uri);
        item = MediaVideoLoader.getInstance().getVideoByPath(context, path);
        Logger.debug("CI.GlobalScanHelper", "item==" + item);
        if (item == null) {
            item = getInstance().scanFile(path);
        }
        // Cleanup runs whether or not an item was found, with an empty url when none was.
        PlayerStatsReporter.clean(context, uri, item == null ? "" : item.getUrl());
        return item;
    }

    /**
     * Returns null for an empty path, a file that does not exist, or when no metadata helper is
     * available.
     */
    public VideoItem scanFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File videoFile = new File(filePath);
        Logger.info("CI.GlobalScanHelper", "file.exists==" + videoFile.exists());
        if (!videoFile.exists()) {
            return null;
        }
        MediaMetadataHelper metadataHelper = MediaMetadataHelper.getInstance();
        if (null == metadataHelper) {
            return null;
        }
        VideoItem videoItem = null;
        try {
            metadataHelper.setDataSource(videoFile.getAbsolutePath());

            Logger.debug("CI.GlobalScanHelper", "file.path==" + videoFile.getAbsolutePath());

            videoItem = new VideoItem();
            // The id is the path's String hash code in decimal, so the same path always gives the
            // same id, and the id can be negative.
            videoItem.id = "" + videoFile.getAbsolutePath().hashCode();
            videoItem.albumId = 0;
            videoItem.filePath = videoFile.getAbsolutePath();
            // The name is the text after the last slash of the absolute path.
            videoItem.fileName = videoItem.filePath.substring(videoItem.filePath.lastIndexOf("/") + 1);
            videoItem.size = videoFile.length();
            // Duration is read from the file's metadata, with 0 passed as the default.
            videoItem.duration = metadataHelper.extractLongMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION, 0l);
            videoItem.dateModified = 0l;
            videoItem.hisPlayTime = 0l;
            videoItem.hisPlayProgress = 0l;
            videoItem.albumName = "";
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("CI.GlobalScanHelper", "extract videodetail error:" + e.toString());
        }
        Logger.info("CI.GlobalScanHelper", "extract from file item==" + videoItem);
        return videoItem;
    }

    /**
     * True only for a non-null intent whose action is android.intent.action.VIEW.
     */
    public boolean isViewIntent(Intent intent) {
        return intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals("android.intent.action.VIEW");
    }
}
