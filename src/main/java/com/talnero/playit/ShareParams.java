package com.talnero.playit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

/** The invite to share ("title", "msg" from the bundle), and who is told where it went. */
public class ShareParams {
    private final Bundle bundle;
    private final ShareCallback callback;

    public ShareParams(Bundle bundle, ShareCallback callback) {
        this.bundle = bundle;
        this.callback = callback;
    }

    /** Sends the invite text to the given app. */
    public void shareTo(Context context, ActivityInfo target) {
        Intent intent = ShareUtils.buildShareIntent()
                .putExtra(Intent.EXTRA_SUBJECT, bundle.getString("title"))
                .putExtra(Intent.EXTRA_TEXT, bundle.getString("msg"))
                .setClassName(target.packageName, target.name);
        context.startActivity(intent);
        callback.onShared(target.packageName);
    }
}
