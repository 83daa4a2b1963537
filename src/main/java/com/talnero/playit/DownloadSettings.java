/*
 * Reads the "wifi_download_only" preference, which is false when unset.
 */
package com.talnero.playit;

public class DownloadSettings {
    public static boolean isWifiDownloadOnly(){
        return new PreferenceStore(AppContext.getContext()).getBoolean("wifi_download_only", false);
    }

}
