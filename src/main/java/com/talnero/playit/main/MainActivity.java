/*
 * Hosts the main screen. On creation it records startup times and counts, reads the launch intent,
 * listens for connectivity changes, starts a sync task, wires the flash view to its callback and
 * adds the main fragment. The static accessors let the bound callbacks, receiver and tasks reach
 * private state: the flash view, the data-synced and permission-requested flags, and the
 * sync-timer step. The storage-permission flow either starts the sync timer directly or asks for
 * permission once. Back presses go through the fragment, then pending fragments, then a
 * double-press exit guard.
 */
package com.talnero.playit.main;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.talnero.playit.ActionCallback;
import com.talnero.playit.ActivityTracker;
import com.talnero.playit.BaseTask;
import com.talnero.playit.ContextInfoProvider;
import com.talnero.playit.FadeOutCallback;
import com.talnero.playit.FragmentContainerActivity;
import com.talnero.playit.ImageLoader;
import com.talnero.playit.LaunchParams;
import com.talnero.playit.MainActionListener;
import com.talnero.playit.MainCallback;
import com.talnero.playit.MainFragment;
import com.talnero.playit.MainStartupTask;
import com.talnero.playit.NetworkChangeReceiver;
import com.talnero.playit.PermissionsManager;
import com.talnero.playit.PlayItPrefs;
import com.talnero.playit.R;
import com.talnero.playit.ShortcutHelper;
import com.talnero.playit.StoragePermissionCallback;
import com.talnero.playit.TaskExecutor;
import com.talnero.playit.UserInfoHelper;
import com.talnero.playit.main.flash.FlashView;

public class MainActivity extends FragmentContainerActivity {
    private FlashView flashView;
    private MainFragment fragment;
    private LaunchParams launchParams;
    private final int exitDelay = 400;
    private boolean dataSynced = false;
    private long lastBackPressTime = 0;
    private boolean permissionRequested = false;
    private ActionCallback flashCallback = new MainActionListener(this);
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
    private BaseTask syncTask = new MainStartupTask(this, "UI.SyncData");

    // Accessors used by the callbacks and receivers bound to this activity.
    public static FlashView getFlashView(MainActivity activity) {
        return activity.flashView;
    }

    public static FlashView setFlashView(MainActivity activity, FlashView flashView) {
        activity.flashView = flashView;
        return flashView;
    }

    public static boolean setDataSynced(MainActivity activity, boolean dataSynced) {
        activity.dataSynced = dataSynced;
        return dataSynced;
    }

    public static void requestStoragePermission(MainActivity activity) {
        activity.requestStoragePermission();
    }

    public static boolean setPermissionRequested(MainActivity activity, boolean permissionRequested) {
        activity.permissionRequested = permissionRequested;
        return permissionRequested;
    }

    public static boolean isDataSynced(MainActivity activity) {
        return activity.dataSynced;
    }

    public static ActionCallback getFlashCallback(MainActivity activity) {
        return activity.flashCallback;
    }

    public static void startSyncTimer(MainActivity activity) {
        activity.startSyncTimer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowFlags();
        setContentView(R.layout.main_activity);
        // A zero first-startup time means none has been stored yet. So the time is recorded and
        // the shortcut created only on that first launch.
        if (PlayItPrefs.getFirstStartupTime(this) == 0) {
            PlayItPrefs.setFirstStartupTime(this, System.currentTimeMillis());
            ShortcutHelper.createShortcut(getApplicationContext());
        }
        PlayItPrefs.setStartAppTime(this, System.currentTimeMillis());
        PlayItPrefs.incrementStartAppCount();
        handleIntent();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The receiver is registered here and unregistered in onDestroy, so the two calls must
        // stay paired.
        registerReceiver(this.networkReceiver, filter);
        TaskExecutor.execute(this.syncTask);
        this.flashView = findViewById(R.id.main_flash);
        this.flashView.setFlashCallback(this.flashCallback);
        // This must follow handleIntent, because the new fragment's arguments are built from
        // launchParams.
        showMainFragment();
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // setIntent comes first so that handleIntent reads the new intent through getIntent, not
        // the one that started the activity.
        setIntent(newIntent);
        handleIntent();
    }

    @Override
    public void onDestroy() {
        // The tracker is released and the image cache cleared only when the activity is really
        // finishing, not when it is destroyed to be recreated.
        if (isFinishing()) {
            ActivityTracker.release();
            ImageLoader.getInstance().clearCache();
        }
        unregisterReceiver(this.networkReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the back press first, then handleBackKey.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.fragment != null && this.fragment.handleBackPressed()) {
                return true;
            }
            if (removePendingFragment()) {
                return true;
            }
            // Double-press exit. A first press, or one more than 3000 ms after the last tip, shows
            // the tip and is consumed. Example: a press at 10000 ms shows the tip; a press at
            // 12000 ms gives 2000, which is not over 3000, so it reaches super.onKeyDown.
            long now = System.currentTimeMillis();
            if (this.lastBackPressTime == 0 || now - this.lastBackPressTime > 3000) {
                this.lastBackPressTime = now;
                Toast.makeText(this, R.string.main_back_pressed_tip, Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleIntent() {
        // Launcher starts (action MAIN, compared case-insensitively) are tagged with the
        // fm_launcher portal before the parameters are read, so they are recorded under that
        // portal.
        if (getIntent().getAction() != null && getIntent().getAction().equalsIgnoreCase("android.intent.action.MAIN")) {
            LaunchParams.putPortal(getIntent(), "fm_launcher");
        }
        this.launchParams = LaunchParams.fromIntent(getIntent());
        LaunchParams.record(this, this.launchParams, UserInfoHelper.from(ContextInfoProvider.get(this)));
    }

    private void showMainFragment() {
        // A recreated activity gets its fragment back from the saved state; it is not added again.
        this.fragment = (MainFragment) getSupportFragmentManager().findFragmentByTag("main");
        if (this.fragment != null) {
            return;
        }
        Bundle args = new Bundle();
        LaunchParams.putToBundle(args, this.launchParams.toString());
        this.fragment = new MainFragment();
        this.fragment.setArguments(args);
        // The fragment is tagged "main" so the lookup above finds it again after recreation.
        getSupportFragmentManager().beginTransaction().add(R.id.main_content_layout, this.fragment, "main").commit();
    }

    private void startSyncTimer() {
        if (this.flashView != null) {
            // This relies on fragment having been set by showMainFragment in onCreate. An empty
            // list is reloaded, with the empty view hidden first.
            if (this.fragment.isAdapterEmpty()) {
                this.fragment.hideEmptyView();
                this.fragment.loadVideos(true);
            }
            // The fade-out callback is scheduled only after the user has agreed to the user
            // protocol.
            if (PlayItPrefs.hasAgreeUserProtocol(this)) {
                TaskExecutor.executeDelayed(new FadeOutCallback(this), 0, 500);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.flashView != null) {
            // With storage permission, MainCallback is scheduled through executeDelayed. Without
            // it, the flash callback is completed at once.
            if (PermissionsManager.getInstance().hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                TaskExecutor.executeDelayed(new MainCallback(this), 0, 1000);
            } else if (this.flashCallback != null) {
                this.flashCallback.onComplete();
            }
        }
    }

    private void requestStoragePermission() {
        // The flag limits the system request to one attempt until it is reset through
        // setPermissionRequested.
        if (!this.permissionRequested) {
            // If permission is already granted there is no prompt: the sync timer starts straight
            // away and the flag stays unset.
            if (PermissionsManager.getInstance().hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                startSyncTimer();
                return;
            }
            this.permissionRequested = true;
            PermissionsManager.getInstance().requestPermissions(this, PermissionsManager.storagePhonePermissions, new StoragePermissionCallback(this));
        }
    }
}
