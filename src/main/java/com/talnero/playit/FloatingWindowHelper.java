/*
 * Starts the floating playback window. startFloatingWindow checks overlay permission unless mode
 * is 1. Without permission it shows a dialog whose positive button leads to the app settings page.
 * Otherwise it hands the playlist to FloatingWindowService. The items reach the service as the
 * string returned by AppContext.putObject, sent with the start index and mode in one intent.
 */
package com.talnero.playit;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.talnero.playit.play.window.FloatingWindowService;

import java.util.List;

public class FloatingWindowHelper {

    public static void startFloatingWindow(FragmentActivity activity, List<PlayableItem> items, int playIndex, int mode) {
        // Mode 1 skips the permission check. Any other mode without overlay permission gets the
        // dialog instead, and the service is not started.
        if (mode != 1 && !PermissionHelper.hasOverlayPermission(activity)) {
            MessageDialog dialog = new MessageDialog();
            dialog.setListener(new AppSettingsLauncher(activity));
            Bundle bundle = new Bundle();
            bundle.putString("title", activity.getString(R.string.permission_settings_float_window));
            bundle.putString("content", activity.getString(R.string.window_open_float_window_content_new));
            dialog.setArguments(bundle);
            dialog.show(activity.getSupportFragmentManager(), "FloatingWindowHelper.startFloatingWindow");
        } else {
            launchService(items, activity, playIndex, mode);
        }
    }

    private static void launchService(List<PlayableItem> items, FragmentActivity activity, int playIndex, int mode) {
        String data = AppContext.putObject(items);
        Intent intent = new Intent(activity.getApplicationContext(), FloatingWindowService.class);
        intent.putExtra("play_video_items", data);
        intent.putExtra("play_video_position", playIndex);
        intent.putExtra("play_extra_mode", mode);
        intent.setAction("com.talnero.playit.play.MYGETPUSH_ORDER_ACTION");
        try {
            ActivityLauncher.launch(activity, intent);
        } catch (Exception ignored){}
        // Mode 0 finishes the calling activity after the launch attempt, whether or not the launch
        // succeeded.
        if (mode == 0) {
            activity.finish();
        }
    }

    public static Intent buildAppSettingsIntent(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and above use the application details settings action with a package URI. Older
        // releases target the settings app's InstalledAppDetails screen directly, passing the
        // package name as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return intent;
    }
}
