/*
 * Asks the launcher, through the install-shortcut broadcast, to put a home-screen shortcut to
 * MainActivity with the app's name and launcher icon.
 */
package com.talnero.playit;

import android.content.Context;
import android.content.Intent;

import com.talnero.playit.main.MainActivity;

public class ShortcutHelper {
    public static void createShortcut(Context context) {
        // Proceeds only when PlayItPrefs.hasInstallShortcut returns true.
        if (!PlayItPrefs.hasInstallShortcut(context))
            return;

        Intent shortcutIntent = new Intent();
        // The shortcut starts this explicit MAIN and LAUNCHER intent.
        shortcutIntent.setClassName(context, MainActivity.class.getName());
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // false asks the launcher not to add a second copy of an existing shortcut.
        intent.putExtra("duplicate", false);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));

        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(
                context, R.drawable.ic_launcher));
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        context.sendBroadcast(intent);
    }
}
