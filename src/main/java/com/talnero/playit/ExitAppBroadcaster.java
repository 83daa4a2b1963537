package com.talnero.playit;

import android.content.Context;
import android.content.Intent;

public class ExitAppBroadcaster {
	public static void exitApp(Context context) {
		Intent exitIntent = new Intent("com.talnero.action.EXIT_SELF");
		// Only receivers registered with LocalBroadcast for this action receive it.
		LocalBroadcast.getInstance(context).sendBroadcast(exitIntent);
	}
}
