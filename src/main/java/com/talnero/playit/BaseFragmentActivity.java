/*
 * Base activity for the app's screens. onCreate applies the theme, locks portrait orientation,
 * stamps the session start time, registers a local receiver for exit and logout broadcasts, runs
 * app initialisation and raises a static count of live instances. onDestroy unregisters the
 * receiver and lowers the count. Resume and pause are reported to ActivityTracker, and stateSaved
 * records whether onSaveInstanceState has run since the last restore.
 */
package com.talnero.playit;

import androidx.fragment.app.FragmentActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * Shared by all subclasses. It goes up in onCreate and down in onDestroy, so it counts
     * instances that have been created but not yet destroyed.
     */
    public static int activeCount = 0;
    /**
     * Becomes true after onSaveInstanceState and false after onRestoreInstanceState.
     */
    public boolean stateSaved = false;
    /**
     * Makes registration and unregistration each take effect at most once per pair of calls.
     */
    private AtomicBoolean receiverRegistered = new AtomicBoolean(false);
    private BroadcastReceiver exitReceiver = new ExitReceiver(this);

    public BaseFragmentActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("UI.BaseFragmentActivity", this.getClass().getSimpleName() + ".onCreate()");
        ThemeManager.apply(this, R.xml.theme);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Every instance that is created overwrites the shared session start time with the current
        // time.
        SessionTimer.getInstance().setStartTime(System.currentTimeMillis());
        this.registerExitReceiver();
        AppInitializer.init(this.getApplicationContext());
        ++activeCount;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded so that PermissionsManager receives grants made on any screen.
        PermissionsManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    protected void onStart() {
        super.onStart();
        Logger.d("UI.BaseFragmentActivity", this.getClass().getSimpleName() + ".onStart()");
    }

    protected void onResume() {
        super.onResume();
        Logger.d("UI.BaseFragmentActivity", this.getClass().getSimpleName() + ".onResume()");
        ActivityTracker.onResumed(this);
    }

    protected void onPause() {
        super.onPause();
        Logger.d("UI.BaseFragmentActivity", this.getClass().getSimpleName() + ".onPause()");
        ActivityTracker.onPaused(this);
    }

    protected void onStop() {
        super.onStop();
        Logger.d("UI.BaseFragmentActivity", this.getClass().getSimpleName() + ".onStop()");
    }

    protected void onDestroy() {
        Logger.d("UI.BaseFragmentActivity", this.getClass().getSimpleName() + ".onDestroy()");
        this.unregisterExitReceiver();
        --activeCount;
        super.onDestroy();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.stateSaved = true;
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.stateSaved = false;
    }

    /**
     * Sets FLAG_HARDWARE_ACCELERATED. Below API 11 the method does nothing.
     */
    protected void applyWindowFlags() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ;
        } else {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    private void registerExitReceiver() {
        // compareAndSet(false, true) succeeds only for the first call. The flag stays true even if
        // registration throws, so a later unregister still tries, and its exception is caught
        // there.
        if(!this.receiverRegistered.compareAndSet(false, true)) {
            ;
        } else {
            try {
                IntentFilter filter = new IntentFilter();
                // The receiver is registered for both actions, but ExitReceiver acts only on
                // EXIT_SELF, so a LOGOUT broadcast reaches it and is ignored.
                filter.addAction("com.talnero.action.EXIT_SELF");
                filter.addAction("com.talnero.playit.action.LOGOUT");
                LocalBroadcastManager.getInstance(this).registerReceiver(this.exitReceiver, filter);
            } catch (Exception e) {
                ;
            }

        }
    }

    private void unregisterExitReceiver() {
        // compareAndSet(true, false) makes a call with nothing registered, or a second call, do
        // nothing.
        if(!this.receiverRegistered.compareAndSet(true, false)) {
            ;
        } else {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(this.exitReceiver);
            } catch (Exception e) {
                ;
            }

        }
    }
}
