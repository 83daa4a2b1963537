/*
 * Builds one TextView in code, with no layout, holding the package name, version name, maker,
 * model, Android release and API level.
 */
package com.talnero.playit.test;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.talnero.playit.R;

/** The hidden test screen: the build this is, and the device it runs on. */
public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.test_title);
        TextView text = new TextView(this);
        String version = "";
        // If the lookup throws, the version stays empty and the rest of the text still shows.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        text.setText(getPackageName() + " " + version + "\n" + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
        setContentView(text);
    }
}
