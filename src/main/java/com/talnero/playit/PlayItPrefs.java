/*
 * Stores and reads simple app settings and counters, each under a fixed preference key. Every call
 * builds a new PreferenceStore, either from the Context passed in or from AppContext.get(). Each
 * getter's default applies whenever its key has not been written.
 */
package com.talnero.playit;

import android.content.Context;

public class PlayItPrefs {
    public static void incrementPortalTimes(Context context) {
        // The increment reads the current count and then writes count plus one; it is two separate
        // store calls, not one update.
        new PreferenceStore(context).put("portal_times", getPortalTimes(context) + 1);
    }

    public static int getPortalTimes(Context context) {
        return new PreferenceStore(context).get("portal_times", 0);
    }

    /**
     * The value is written unconditionally and true is always returned.
     */
    public static boolean setFirstStartupTime(Context context, long time) {
        new PreferenceStore(context).put("first_startup_time", time);
        return true;
    }

    public static long getFirstStartupTime(Context context) {
        // The long defaults use 0L, which keeps the read value typed as long to match the long
        // stored by the setter.
        return new PreferenceStore(context).get("first_startup_time", 0L);
    }

    public static void setStartAppTime(Context context, long time) {
        new PreferenceStore(context).put("start_app_time", time);
    }

    /**
     * Uses the application context and always returns true after writing the incremented count.
     */
    public static boolean incrementStartAppCount() {
        new PreferenceStore(AppContext.get()).put("start_app_count", getStartAppCount() + 1);
        return true;
    }

    public static int getStartAppCount() {
        return new PreferenceStore(AppContext.get()).get("start_app_count", 0);
    }

    /**
     * @return Whether the shortcut has been installed.
     */
    public static boolean hasInstallShortcut(Context context) {
        // Defaults to true, so an unset key reads as already installed.
        return new PreferenceStore(context).get("has_install_shortcut", true);
    }

    public static void setAgreeUserProtocol(Context context, boolean value) {
        new PreferenceStore(context).put("has_agree_user_protocol", value);
    }

    public static boolean hasAgreeUserProtocol(Context context) {
        // Stays false until setAgreeUserProtocol(context, true) has been called.
        return new PreferenceStore(context).get("has_agree_user_protocol", false);
    }

    public static void setCommonServiceStartTime(Context context, long value) {
        new PreferenceStore(context).put("common_service_start_time", value);
    }

    public static long getCommonServiceStartTime(Context context) {
        return new PreferenceStore(context).get("common_service_start_time", 0L);
    }

    public static int getIgnoreNewVersion(Context context) {
        // Returns 0 when unset; nothing in this class writes this key.
        return new PreferenceStore(context).get("ignore_new_version", 0);
    }

    public static boolean isDebugOpen() {
        // Read-only here; no setter for open_debug appears in this class.
        return new PreferenceStore(AppContext.get()).get("open_debug", false);
    }

    public static boolean hasShowPlayGuide() {
        return new PreferenceStore(AppContext.get()).get("has_show_play_guide", false);
    }

    public static void setShowPlayGuide(boolean value) {
        new PreferenceStore(AppContext.get()).put("has_show_play_guide", value);
    }

    public static int getMainPageSortType() {
        // Defaults to -1, which lets a caller tell an unset sort type apart from any stored value
        // of 0 or more.
        return new PreferenceStore(AppContext.get()).get("main_page_sort_type", -1);
    }

    public static void setMainPageSortType(int value) {
        new PreferenceStore(AppContext.get()).put("main_page_sort_type", value);
    }

    public static int getMainPageLayoutType() {
        // Defaults to 0 when no layout type has been stored.
        return new PreferenceStore(AppContext.get()).get("main_page_layout_type", 0);
    }

    public static void setMainPageLayoutType(int value) {
        new PreferenceStore(AppContext.get()).put("main_page_layout_type", value);
    }

    public static String getLastPlayVideoId() {
        // The default is the string "0", not null, so callers always get a non-null value while
        // the key is unset.
        return new PreferenceStore(AppContext.get()).get("last_play_video_id", "0");
    }

    public static void setLastPlayVideoId(String value) {
        // Concatenating with an empty string means a null argument is stored as the text "null".
        new PreferenceStore(AppContext.get()).put("last_play_video_id", "" + value);
    }

    public static boolean isFavoriteRedPoint() {
        // The red-point flags all default to true, so each badge shows until its setter stores
        // false.
        return new PreferenceStore(AppContext.get()).get("favorite_red_point", true);
    }

    public static void setFavoriteRedPoint(boolean value) {
        new PreferenceStore(AppContext.get()).put("favorite_red_point", value);
    }

    public static boolean isSubtitleRedPoint() {
        return new PreferenceStore(AppContext.get()).get("subtitle_red_point", true);
    }

    public static void setSubtitleRedPoint(boolean value) {
        new PreferenceStore(AppContext.get()).put("subtitle_red_point", value);
    }

    public static boolean isVideoViewMoreRedPoint() {
        return new PreferenceStore(AppContext.get()).get("video_view_more_red_point", true);
    }

    public static void setVideoViewMoreRedPoint(boolean value) {
        new PreferenceStore(AppContext.get()).put("video_view_more_red_point", value);
    }

    public static boolean isSubtitleSelectRedPoint() {
        return new PreferenceStore(AppContext.get()).get("subtitle_select_red_point", true);
    }

    public static void setSubtitleSelectRedPoint(boolean value) {
        new PreferenceStore(AppContext.get()).put("subtitle_select_red_point", value);
    }

    public static long getLastScanTime() {
        // A time of 0L means no scan has been recorded yet.
        return new PreferenceStore(AppContext.get()).get("last_scan_time", 0L);
    }

    public static void setLastScanTime(long value) {
        new PreferenceStore(AppContext.get()).put("last_scan_time", value);
    }

    public static long getLastShowLoudVolumeRemindTime() {
        // Starts at 0L until setLastShowLoudVolumeRemindTime stores a value.
        return new PreferenceStore(AppContext.get()).get("last_show_loud_volume_remind_time", 0L);
    }

    public static void setLastShowLoudVolumeRemindTime(long value) {
        new PreferenceStore(AppContext.get()).put("last_show_loud_volume_remind_time", value);
    }

    public static boolean isNewFeatureShown() {
        // The new-feature flag and the background-play remind flag below both default to false.
        return new PreferenceStore(AppContext.get()).get("is_new_feature_shown", false);
    }

    public static void setNewFeatureShown(boolean value) {
        new PreferenceStore(AppContext.get()).put("is_new_feature_shown", value);
    }

    public static boolean isShowBackgroundPlayRemind() {
        return new PreferenceStore(AppContext.get()).get("is_show_background_play_remind", false);
    }

    public static void setShowBackgroundPlayRemind(boolean value) {
        new PreferenceStore(AppContext.get()).put("is_show_background_play_remind", value);
    }

    public static void setLastShowNewVideoRemindTime(Context context, long value) {
        new PreferenceStore(context).put("last_show_new_video_remind_time", value);
    }

    public static long getLastShowNewVideoRemindTime(Context context) {
        // This pair takes an explicit Context instead of using AppContext.get().
        return new PreferenceStore(context).get("last_show_new_video_remind_time", 0L);
    }
}
