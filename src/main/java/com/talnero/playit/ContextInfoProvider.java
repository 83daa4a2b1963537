/*
 * Reads the active network from ConnectivityManager and reports it as a pair of Wi-Fi and mobile
 * flags. The instance form keeps only the application context, so it can be held without pinning a
 * screen.
 */
package com.talnero.playit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Pair;

/** What the device offers the app at a moment: its network connection. */
public class ContextInfoProvider {
    private final Context context;

    private ContextInfoProvider(Context context) {
        this.context = context;
    }

    public static ContextInfoProvider get(Context context) {
        return new ContextInfoProvider(context.getApplicationContext());
    }

    /** (Wi-Fi connected, mobile data connected); both false when offline. */
    public static Pair<Boolean, Boolean> getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network counts as offline: (false, false).
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        // Any other connected type, such as Ethernet, also gives (false, false), because each flag
        // needs both a connection and its own type.
        return new Pair<>(connected && info.getType() == ConnectivityManager.TYPE_WIFI,
                connected && info.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    public Pair<Boolean, Boolean> getNetworkState() {
        return getNetworkState(context);
    }
}
