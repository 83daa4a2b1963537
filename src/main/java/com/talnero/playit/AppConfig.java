/*
 * Holds app-wide static settings: a context stored by setAppContext, a check on the installed
 * package's versionCode, and fixed values for the app name, website and storage folder.
 */
package com.talnero.playit;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

public class AppConfig {
    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static boolean isVersionOne() {
        Context context = appContext;
        // Until setAppContext has stored a context, the answer is false, as it is when the package
        // lookup fails.
        if (context == null) {
            return false;
        }
        String packageName = context.getPackageName();
        PackageManager packageManager = appContext.getPackageManager();
        try {
            return packageManager.getPackageInfo(packageName, 0).versionCode == 1;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static MediaItem getAppDir() {
        // The path is the external storage root followed by "/Splayer/", trailing slash included.
        return MediaItem.create(Environment.getExternalStorageDirectory() + "/Splayer/");
    }

    public static String getAppName() {
        return "Splayer";
    }

    public static String getWebsite() {
        return "www.videoplayer.example";
    }
}
