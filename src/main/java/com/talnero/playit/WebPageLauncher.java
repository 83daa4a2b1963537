package com.talnero.playit;

import android.content.Context;
import android.content.Intent;

/** Opens a web page in the app's own web screen (action WEB_CLIENT). */
public class WebPageLauncher {
    public static void open(Context context, String url, String title) {
        Intent intent = new Intent("com.talnero.action.WEB_CLIENT");
        intent.setPackage(context.getPackageName());
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
