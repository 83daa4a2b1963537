/*
 * Each setting is one boolean, stored under one feature_ key with its own default. get and set
 * open a fresh PreferenceStore on AppContext's context on every call, so AppContext must be set
 * first. Alias getters read the same key as their setting, so one switch answers to both names.
 * resetSettings removes every key, and later reads fall back to the defaults.
 */
package com.talnero.playit;

/**
 * The play and advanced settings, one stored switch each in PreferenceStore. Each is read under the
 * name of the setting and, where the player or the library asks in its own words, under those too.
 */
public class FeatureConfig {
    /**
     * These key strings are what is stored. Renaming one leaves the saved value behind, and the
     * setting reads its default again.
     */
    private static final String SCREEN_AUTO_ROTATE = "feature_screen_auto_rotate";
    private static final String RESUME_PLAY = "feature_resume_play";
    private static final String AUTO_PLAY_NEXT = "feature_auto_play_next";
    private static final String PLAY_BACKGROUND = "feature_play_background";
    private static final String KEEP_HISTORY_LIST = "feature_keep_history_list";
    private static final String IGNORE_ERROR_MSG = "feature_ignore_error_msg";
    private static final String SEARCH_FOR_POSITION = "feature_search_for_position";
    private static final String DOUBLE_TAP = "feature_double_tap";
    private static final String BRIGHT_CHANGE = "feature_bright_change";
    private static final String VOLUME_CHANGE = "feature_volume_change";
    private static final String FORWARD = "feature_forward";
    private static final String ZOOM = "feature_zoom";
    private static final String AUTO_RESCAN = "feature_auto_rescan";
    private static final String CACHE_THUMBNAIL = "feature_cache_thumbnail";
    /**
     * Any new key also needs a remove line in resetSettings, or a reset leaves that key as it is.
     */
    private static final String DELETE_SUBTITLE_FILE = "feature_delete_subtitle_file";

    /**
     * def is returned while the key has never been written or after resetSettings removed it.
     */
    private static boolean get(String key, boolean def) {
        return new PreferenceStore(AppContext.get()).get(key, def);
    }

    private static void set(String key, boolean value) {
        new PreferenceStore(AppContext.get()).put(key, value);
    }

    public static boolean isScreenAutoRotateEnabled() {
        // Off by default, so the orientation stays fixed until the user turns auto rotate on.
        return get(SCREEN_AUTO_ROTATE, false);
    }

    public static void setScreenAutoRotateEnabled(boolean enabled) {
        set(SCREEN_AUTO_ROTATE, enabled);
    }

    public static boolean isAutoRotate() {
        return isScreenAutoRotateEnabled();
    }

    public static boolean isResumePlayEnabled() {
        // On by default. isKeepProgress and isResumeProgressEnabled read this same key.
        return get(RESUME_PLAY, true);
    }

    public static void setResumePlayEnabled(boolean enabled) {
        set(RESUME_PLAY, enabled);
    }

    public static boolean isKeepProgress() {
        return isResumePlayEnabled();
    }

    public static boolean isResumeProgressEnabled() {
        return isResumePlayEnabled();
    }

    public static boolean isAutoPlayNextEnabled() {
        // On by default. isAutoResume reads the same key.
        return get(AUTO_PLAY_NEXT, true);
    }

    public static void setAutoPlayNextEnabled(boolean enabled) {
        set(AUTO_PLAY_NEXT, enabled);
    }

    public static boolean isAutoResume() {
        return isAutoPlayNextEnabled();
    }

    /**
     * Off by default. isFloatingWindowEnabled reads the same key, so turning background play on
     * also reports the floating window as enabled.
     */
    public static boolean isPlayBackgroundEnabled() {
        return get(PLAY_BACKGROUND, false);
    }

    public static void setPlayBackgroundEnabled(boolean enabled) {
        set(PLAY_BACKGROUND, enabled);
    }

    public static boolean isFloatingWindowEnabled() {
        return isPlayBackgroundEnabled();
    }

    public static boolean isKeepHistoryListEnabled() {
        // On by default. isHistoryTimeEnabled reads the same key.
        return get(KEEP_HISTORY_LIST, true);
    }

    public static void setKeepHistoryListEnabled(boolean enabled) {
        set(KEEP_HISTORY_LIST, enabled);
    }

    public static boolean isHistoryTimeEnabled() {
        return isKeepHistoryListEnabled();
    }

    public static boolean isIgnoreErrorMsgEnabled() {
        // Off by default; no alias reads this key.
        return get(IGNORE_ERROR_MSG, false);
    }

    public static void setIgnoreErrorMsgEnabled(boolean enabled) {
        set(IGNORE_ERROR_MSG, enabled);
    }

    public static boolean isSearchForPositionEnabled() {
        // On by default. isSeekGestureEnabled reads the same key.
        return get(SEARCH_FOR_POSITION, true);
    }

    public static void setSearchForPositionEnabled(boolean enabled) {
        set(SEARCH_FOR_POSITION, enabled);
    }

    public static boolean isSeekGestureEnabled() {
        return isSearchForPositionEnabled();
    }

    public static boolean isDoubleTapEnabled() {
        // On by default. isTapToggleEnabled reads the same key.
        return get(DOUBLE_TAP, true);
    }

    public static void setDoubleTapEnabled(boolean enabled) {
        set(DOUBLE_TAP, enabled);
    }

    public static boolean isTapToggleEnabled() {
        return isDoubleTapEnabled();
    }

    public static boolean isBrightChangeEnabled() {
        // On by default. isBrightnessGestureEnabled reads the same key.
        return get(BRIGHT_CHANGE, true);
    }

    public static void setBrightChangeEnabled(boolean enabled) {
        set(BRIGHT_CHANGE, enabled);
    }

    public static boolean isBrightnessGestureEnabled() {
        return isBrightChangeEnabled();
    }

    public static boolean isVolumeChangeEnabled() {
        // On by default. isVolumeGestureEnabled reads the same key.
        return get(VOLUME_CHANGE, true);
    }

    public static void setVolumeChangeEnabled(boolean enabled) {
        set(VOLUME_CHANGE, enabled);
    }

    public static boolean isVolumeGestureEnabled() {
        return isVolumeChangeEnabled();
    }

    public static boolean isForwardEnabled() {
        // On by default. isProgressGestureEnabled reads the same key.
        return get(FORWARD, true);
    }

    public static void setForwardEnabled(boolean enabled) {
        set(FORWARD, enabled);
    }

    public static boolean isProgressGestureEnabled() {
        return isForwardEnabled();
    }

    public static boolean isZoomEnabled() {
        // On by default. isZoomGestureEnabled reads the same key.
        return get(ZOOM, true);
    }

    public static void setZoomEnabled(boolean enabled) {
        set(ZOOM, enabled);
    }

    public static boolean isZoomGestureEnabled() {
        return isZoomEnabled();
    }

    public static boolean isAutoRescanEnabled() {
        // On by default. isAutoRescan reads the same key.
        return get(AUTO_RESCAN, true);
    }

    public static void setAutoRescanEnabled(boolean enabled) {
        set(AUTO_RESCAN, enabled);
    }

    public static boolean isAutoRescan() {
        return isAutoRescanEnabled();
    }

    public static boolean isCacheThumbnailEnabled() {
        // On by default. isThumbnailEnabled reads the same key.
        return get(CACHE_THUMBNAIL, true);
    }

    public static void setCacheThumbnailEnabled(boolean enabled) {
        set(CACHE_THUMBNAIL, enabled);
    }

    public static boolean isThumbnailEnabled() {
        return isCacheThumbnailEnabled();
    }

    public static boolean isDeleteSubtitleFileEnabled() {
        // Off by default; no alias reads this key.
        return get(DELETE_SUBTITLE_FILE, false);
    }

    public static void setDeleteSubtitleFileEnabled(boolean enabled) {
        set(DELETE_SUBTITLE_FILE, enabled);
    }

    /** The screen turns with the sensor only while auto rotate is on. */
    public static boolean isOrientationFixed() {
        return !isScreenAutoRotateEnabled();
    }

    /** The left corner button and the battery; no setting turns them off. */
    public static boolean isExtraControlsEnabled() {
        return true;
    }

    /** Every switch back to its default. */
    public static void resetSettings() {
        // Edits the same file, PreferenceStore.NAME, that get reads, so a removed key reads back
        // as its default.
        android.content.SharedPreferences.Editor editor = AppContext.get()
                .getSharedPreferences(PreferenceStore.NAME, android.content.Context.MODE_PRIVATE).edit();
        editor.remove(SCREEN_AUTO_ROTATE);
        editor.remove(RESUME_PLAY);
        editor.remove(AUTO_PLAY_NEXT);
        editor.remove(PLAY_BACKGROUND);
        editor.remove(KEEP_HISTORY_LIST);
        editor.remove(IGNORE_ERROR_MSG);
        editor.remove(SEARCH_FOR_POSITION);
        editor.remove(DOUBLE_TAP);
        editor.remove(BRIGHT_CHANGE);
        editor.remove(VOLUME_CHANGE);
        editor.remove(FORWARD);
        editor.remove(ZOOM);
        editor.remove(AUTO_RESCAN);
        editor.remove(CACHE_THUMBNAIL);
        editor.remove(DELETE_SUBTITLE_FILE);
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so reads right after a reset already get the defaults.
        editor.apply();
    }
}
