package com.talnero.playit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Rating goes to the app's store page. */
public class RateUsHelper {
    public static void show(Context context, String from) {
        Logger.d("RateUsHelper", "rate from " + from);
        openStorePage(context);
    }

    /** The store app's page of this app, or the web page when no store app is there. */
    static void openStorePage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
