/*
 * Maps each UploadScope ordinal to a fixed case number from 1 to 4; for example,
 * CASE_NUMBERS[CLOUD.ordinal()] is 3. Any constant not listed keeps 0.
 */
package com.talnero.playit;

public class UploadScopeSwitchMap {
    public static final int[] CASE_NUMBERS = new int[UploadScope.values().length];

    static {
        // Each entry has its own try, so a missing constant leaves only its own slot at 0.
        try {
            CASE_NUMBERS[UploadScope.ANALYTICS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            CASE_NUMBERS[UploadScope.COLLECTEVN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            CASE_NUMBERS[UploadScope.CLOUD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            CASE_NUMBERS[UploadScope.ALL.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
