/*
 * Tracks a screen brightness chosen in the app and applies it to one activity's window. When
 * nothing has been chosen, it falls back to the system brightness setting. It also has small
 * helpers for fullscreen and orientation checks. savedBrightness is shared static state:
 * setBrightness writes it, getBrightness prefers it and resetBrightness clears it.
 */
package com.talnero.playit;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessHelper {
    /**
     * -1 means no brightness has been chosen; other values use the 0 to 255 scale that
     * setBrightness divides by.
     */
    private static int savedBrightness = -1;

    public static  void resetBrightness(){
        savedBrightness = -1;
    }
    public static int getBrightness(Activity activity) {
        if (BrightnessHelper.savedBrightness != -1) {
            return BrightnessHelper.savedBrightness;
        }
        // Returned when the system setting is missing.
        int value = 128;
        try {
            value = Settings.System.getInt(activity.getContentResolver(), "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
        }
        return value;
    }

    public static void setBrightness(Activity activity, int value) {
        BrightnessHelper.savedBrightness = value;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Maps the 0..255 scale to the window's 0..1 fraction, e.g. 128 gives about 0.502; only
        // this window changes, not the system setting.
        params.screenBrightness = value / 255.0f;
        activity.getWindow().setAttributes(params);
    }

    public static void hideSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Immersive sticky, fullscreen and hidden navigation flags
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static boolean isLandscape(Context context) {
        // Any orientation other than portrait, including undefined, counts as landscape.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
    }

}
