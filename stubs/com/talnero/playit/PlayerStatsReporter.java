/*
 * Stand-in for the player and subtitle analytics, which is not to be had here: each event goes to Logger and nowhere else.
 */
package com.talnero.playit;

import java.util.Arrays;

/**
 * Logs each call under the PlayerStatsReporter tag as the method's name followed by
 * Arrays.toString of its arguments. Object varargs accept any argument list, and every method
 * returns nothing and keeps no state.
 */
public class PlayerStatsReporter {
    private static final String TAG = "PlayerStatsReporter";

    public static void clean(Object... values) {
        Logger.d(TAG, "clean " + Arrays.toString(values));
    }

    public static void collectCaptionLoad(Object... values) {
        Logger.d(TAG, "collectCaptionLoad " + Arrays.toString(values));
    }

    public static void collectCaptionSelect(Object... values) {
        Logger.d(TAG, "collectCaptionSelect " + Arrays.toString(values));
    }

    public static void collectCaptionSettings(Object... values) {
        Logger.d(TAG, "collectCaptionSettings " + Arrays.toString(values));
    }

    public static void collectErrorUrl(Object... values) {
        Logger.d(TAG, "collectErrorUrl " + Arrays.toString(values));
    }

    public static void collectEyeProtect(Object... values) {
        Logger.d(TAG, "collectEyeProtect " + Arrays.toString(values));
    }

    public static void collectFavorite(Object... values) {
        Logger.d(TAG, "collectFavorite " + Arrays.toString(values));
    }

    public static void collectLoadTime(Object... values) {
        Logger.d(TAG, "collectLoadTime " + Arrays.toString(values));
    }

    public static void collectPlayError(Object... values) {
        Logger.d(TAG, "collectPlayError " + Arrays.toString(values));
    }

    public static void collectPlayListSelect(Object... values) {
        Logger.d(TAG, "collectPlayListSelect " + Arrays.toString(values));
    }

    public static void collectPlayNext(Object... values) {
        Logger.d(TAG, "collectPlayNext " + Arrays.toString(values));
    }

    public static void collectPlayPause(Object... values) {
        Logger.d(TAG, "collectPlayPause " + Arrays.toString(values));
    }

    public static void collectProgressGesture(Object... values) {
        Logger.d(TAG, "collectProgressGesture " + Arrays.toString(values));
    }

    public static void collectReplay(Object... values) {
        Logger.d(TAG, "collectReplay " + Arrays.toString(values));
    }

    public static void collectSeek(Object... values) {
        Logger.d(TAG, "collectSeek " + Arrays.toString(values));
    }

    public static void collectSubtitleOpen(Object... values) {
        Logger.d(TAG, "collectSubtitleOpen " + Arrays.toString(values));
    }

    public static void collectSubtitleSettingOpen(Object... values) {
        Logger.d(TAG, "collectSubtitleSettingOpen " + Arrays.toString(values));
    }

    public static void collectSubtitleSwitch(Object... values) {
        Logger.d(TAG, "collectSubtitleSwitch " + Arrays.toString(values));
    }

    public static void handleIntent(Object... values) {
        Logger.d(TAG, "handleIntent " + Arrays.toString(values));
    }

    public static void handlePlaylist(Object... values) {
        Logger.d(TAG, "handlePlaylist " + Arrays.toString(values));
    }

    public static void recordBarShow(Object... values) {
        Logger.d(TAG, "recordBarShow " + Arrays.toString(values));
    }

    public static void recordBrightness(Object... values) {
        Logger.d(TAG, "recordBrightness " + Arrays.toString(values));
    }

    public static void recordExit(Object... values) {
        Logger.d(TAG, "recordExit " + Arrays.toString(values));
    }

    public static void recordEyeProtect(Object... values) {
        Logger.d(TAG, "recordEyeProtect " + Arrays.toString(values));
    }

    public static void recordNext(Object... values) {
        Logger.d(TAG, "recordNext " + Arrays.toString(values));
    }

    public static void recordOrientation(Object... values) {
        Logger.d(TAG, "recordOrientation " + Arrays.toString(values));
    }

    public static void recordPlay(Object... values) {
        Logger.d(TAG, "recordPlay " + Arrays.toString(values));
    }

    public static void recordPlayToggle(Object... values) {
        Logger.d(TAG, "recordPlayToggle " + Arrays.toString(values));
    }

    public static void recordPrevious(Object... values) {
        Logger.d(TAG, "recordPrevious " + Arrays.toString(values));
    }

    public static void recordSlideOpen(Object... values) {
        Logger.d(TAG, "recordSlideOpen " + Arrays.toString(values));
    }

    public static void report(Object... values) {
        Logger.d(TAG, "report " + Arrays.toString(values));
    }

    public static void reportProgress(Object... values) {
        Logger.d(TAG, "reportProgress " + Arrays.toString(values));
    }

    public static void saveCharset(Object... values) {
        Logger.d(TAG, "saveCharset " + Arrays.toString(values));
    }
}
