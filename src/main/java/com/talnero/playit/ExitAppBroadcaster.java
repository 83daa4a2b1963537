package com.talnero.playit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;

public class ExitAppBroadcaster {
	public static void exitApp(Context context) {
		Intent exitIntent = new Intent("com.talnero.action.EXIT_SELF");
		// Only receivers registered with LocalBroadcastManager for this action receive it.
		LocalBroadcastManager.getInstance(context).sendBroadcast(exitIntent);
	}
}
