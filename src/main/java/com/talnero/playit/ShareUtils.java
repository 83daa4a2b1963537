/*
 * Finds the apps that accept a plain-text ACTION_SEND. The availability check, the item list and
 * ShareParams all build the intent through buildShareIntent, so they query and send the same
 * intent. Each found app is wrapped with the given params for the share grid.
 */
package com.talnero.playit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/** The apps that take a text share. */
public class ShareUtils {

    static Intent buildShareIntent() {
        return new Intent(Intent.ACTION_SEND).setType("text/plain");
    }

    public static boolean isShareAvailable(Context context) {
        return !context.getPackageManager().queryIntentActivities(buildShareIntent(), 0).isEmpty();
    }

    public static List<ShareItem> getShareItems(Context context, ShareParams params) {
        List<ShareItem> items = new ArrayList<>();
        // Every item holds the same params object. When no app matches, the list is empty.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(buildShareIntent(), 0)) {
            items.add(new ShareItem(info, params));
        }
        return items;
    }

    /** One app of the share grid. */
    public static class ShareItem {
        final ResolveInfo info;
        final ShareParams params;

        ShareItem(ResolveInfo info, ShareParams params) {
            this.info = info;
            this.params = params;
        }
    }
}
