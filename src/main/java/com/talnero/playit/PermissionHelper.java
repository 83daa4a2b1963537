package com.talnero.playit;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

public class PermissionHelper {
    /** Tells why a permission is needed; OK goes on with the listener. */
    public static void showPermissionDialog(Activity activity, String title, String message, DialogConfirmListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.set_ok, (dialog, which) -> listener.onConfirm())
                .show();
    }

    /** The permission can no longer be asked for: the app's settings page is where to grant it. */
    public static void handlePermanentDenial(Activity activity) {
        activity.startActivity(FloatingWindowHelper.buildAppSettingsIntent(activity));
    }

    public static boolean hasOverlayPermission(FragmentActivity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }
}
