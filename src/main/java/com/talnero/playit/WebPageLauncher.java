package com.talnero.playit;

import android.content.Context;
import android.content.Intent;

/** Opens a web page in the app's own page screen (action com.talnero.action.WEB_CLIENT). */
public class WebPageLauncher {
    public static void open(Context context, String url, String title) {
        Intent intent = new Intent("com.talnero.action.WEB_CLIENT")
                .setPackage(context.getPackageName())
                .putExtra("url", url)
                .putExtra("title", title)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
