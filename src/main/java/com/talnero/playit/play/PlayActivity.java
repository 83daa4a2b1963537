/*
 * Full-screen player activity that turns its start or new intent into a playlist and hands it to
 * PlayNavigationView, with PlaySlideView managing the drawer. A playlist arrives either from
 * another app's VIEW intent, which GlobalScanHelper resolves to at most one VideoItem, or from
 * launch, which parks the list in AppContext and passes its key, position and source as extras.
 * Resume and pause start and stop the navigation view's listening and take and drop a screen wake
 * lock. Receivers for battery changes and for exit and logout broadcasts are registered in
 * onCreate and removed in onDestroy, where the navigation view also restores the session.
 */
package com.talnero.playit.play;

import androidx.fragment.app.FragmentActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.drawerlayout.widget.DrawerLayout;

import com.talnero.playit.R;
import com.talnero.playit.LaunchParams;
import com.talnero.playit.ActivityTracker;
import com.talnero.playit.PlayerStatsReporter;
import com.talnero.playit.AppInitializer;
import com.talnero.playit.SessionTimer;
import com.talnero.playit.AppContext;
import com.talnero.playit.BaseFragmentActivity;
import com.talnero.playit.GlobalScanHelper;
import com.talnero.playit.VideoItem;
import com.talnero.playit.PlayExitReceiver;
import com.talnero.playit.BatteryReceiver;
import com.talnero.playit.PlayableItem;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.talnero.playit.play.control.PlayNavigationView;
import com.talnero.playit.play.control.PlaySlideView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlayActivity extends FragmentActivity {
    private PlaySlideView slideView;
    private PlayNavigationView navigationView;
    private PowerManager.WakeLock wakeLock;

    /**
     * Makes sure the local exit receiver is registered and unregistered at most once each. The
     * battery receiver is handled outside this flag.
     */
    private AtomicBoolean receiversRegistered = new AtomicBoolean(false);
    private BroadcastReceiver exitReceiver = new PlayExitReceiver(this);
    private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

    // Accessor used by the receivers of this activity.
    public static PlayNavigationView getNavigationView(PlayActivity activity) {
        return activity.navigationView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before the views: they read the settings through AppContext, which a start by another
        // app's VIEW intent has not set yet.
        AppInitializer.initialize(this.getApplicationContext());

        setContentView(R.layout.activity_play);

        PlayerStatsReporter.handleIntent(this, this.getIntent());

        this.navigationView = this.findViewById(R.id.play_navigation_view);

        this.slideView = this.findViewById(R.id.play_slide_view);
        // The slide view gets the drawer before the navigation view is given the slide view and
        // restores its controls.
        this.slideView.init(this, (DrawerLayout)this.findViewById(R.id.drawer_layout));

        this.navigationView.setPlaySlideView(this.slideView);
        if(this.navigationView != null) {
            this.navigationView.restoreControls();
        }

        SessionTimer.getInstance().setStartTime(System.currentTimeMillis());

        this.registerReceivers();

        // Shared counter of open activities; onDestroy decreases it again.
        BaseFragmentActivity.activeCount++;

        this.loadPlaylistFromIntent();
    }

    private void loadPlaylistFromIntent() {
        List<PlayableItem> items = new ArrayList<PlayableItem>();
        int position = 0;
        String source;
        // VIEW intent: at most one item, position 0, and the source taken from LaunchParams, with
        // "unknown_portal" reported as "third_party".
        if(GlobalScanHelper.getInstance().isViewIntent(this.getIntent())) {
            VideoItem item = GlobalScanHelper.getInstance().resolveIntent(this, this.getIntent());
            if(item != null) {
                items.add(item);
            }
            LaunchParams params = LaunchParams.fromIntent(this.getIntent());
            if("unknown_portal".equals(params.toString())) {
                source = "third_party";
            } else {
                source = params.toString();
            }
        } else {
            // Otherwise the list is looked up in AppContext by the key that launch put in the
            // play_video_items extra, and the cast is unchecked. If the lookup gives null,
            // openPlaylist finishes the activity.
            items = (List<PlayableItem>) (AppContext.getObject(this.getIntent().getStringExtra("play_video_items")));
            position = this.getIntent().getIntExtra("play_video_position", 0);
            source = this.getIntent().getStringExtra("play_source");
        }

        this.openPlaylist(items, position, source);
    }

    /**
     * A null or empty list finishes the activity. PlayerStatsReporter is told the count first, even
     * when it is 0.
     */
    private void openPlaylist(List<PlayableItem> items, int position, String source) {
        int count = 0;
        if(items != null && !items.isEmpty()) {
            count = items.size();
        }

        PlayerStatsReporter.handlePlaylist(this, count, source);
        if(count != 0) {
            this.navigationView.setPlayList(items, position);
        } else {
            this.finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        List<PlayableItem> items = new ArrayList<PlayableItem>();
        // Only VIEW intents are handled, so any other new intent leaves the current playlist
        // playing. As at first start, an unresolved item gives an empty list, which finishes the
        // activity.
        if(GlobalScanHelper.getInstance().isViewIntent(intent)) {
            VideoItem item = GlobalScanHelper.getInstance().resolveIntent(this, intent);
            if(item != null) {
                items.add(item);
            }
            LaunchParams params = LaunchParams.fromIntent(intent);
            this.openPlaylist(items, 0, "unknown_portal".equals(params.toString()) ? "third_party" : params.toString());
        }
    }

    @Override
    public void onResume() {
        // Announces the page start with a normal app-wide broadcast, not through
        // LocalBroadcastManager.
        this.sendBroadcast(new Intent("play_action_page_start"));

        this.navigationView.startListening();

        // The screen wake lock is held only between onResume and onPause.
        this.acquireWakeLock();

        ActivityTracker.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        this.navigationView.stopListening();

        this.releaseWakeLock();

        ActivityTracker.onPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        this.navigationView.restoreSession(this);

        this.unregisterReceivers();

        BaseFragmentActivity.activeCount--;
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the current playlist in AppContext and keeps the returned key and the position in
        // the bundle, under the same names launch uses for its extras.
        outState.putString("play_video_items", AppContext.putObject(this.navigationView.getCurrentPlayList()));
        outState.putInt("play_video_position", this.navigationView.getCurrentPlayPosition());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Restores the navigation view's controls again for the new configuration, as onCreate
        // does.
        if(this.navigationView != null) {
            this.navigationView.restoreControls();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Only with the drawer closed does it ask the navigation
        // view to exit.
        if(this.slideView.isDrawerOpen()) {
            this.slideView.closeDrawer();
        } else {
            this.navigationView.requestExit();
        }
    }

    protected void acquireWakeLock() {
        // Any existing lock is released and dropped first, so a fresh FULL_WAKE_LOCK is built on
        // every call, tagged with the class's simple name. ACQUIRE_CAUSES_WAKEUP turns the screen
        // on when the lock is acquired, and ON_AFTER_RELEASE keeps it on briefly after release.
        this.releaseWakeLock();

        if(this.wakeLock == null) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            this.wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    this.getClass().getSimpleName());
        }

        // Acquired without a timeout, so the lock is held until releaseWakeLock runs in onPause.
        if(this.wakeLock != null && !this.wakeLock.isHeld()) {
            this.wakeLock.acquire();
        }
    }

    protected void releaseWakeLock() {
        if(this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        // Nulled even when it was not held, so the next acquireWakeLock creates a new lock.
        this.wakeLock = null;
    }

    /**
     * Only the key that AppContext returns for the list travels in the intent, not the list
     * itself; loadPlaylistFromIntent reads it back by that key.
     */
    public static final void launch(Context context, List<PlayableItem> items, int position, String source) {
        Intent i = new Intent(context, PlayActivity.class);
        i.putExtra("play_video_items", AppContext.putObject(items));
        i.putExtra("play_video_position", position);
        i.putExtra("play_source", source);
        context.startActivity(i);
    }

    private void registerReceivers() {
        // Registration errors are ignored. The battery receiver is registered on every call,
        // before the flag check.
        try {
            this.registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {

        }

        // compareAndSet lets only the first call since the last unregister register the exit
        // receiver. That receiver hears the exit and logout actions only through the local
        // broadcast manager.
        if(!this.receiversRegistered.compareAndSet(false, true)) {
            return;
        }

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.talnero.action.EXIT_SELF");
            filter.addAction("com.talnero.playit.action.LOGOUT");
            LocalBroadcastManager.getInstance(this).registerReceiver(this.exitReceiver, filter);
        } catch (Exception e) {

        }
    }

    private void unregisterReceivers() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is ignored here.
        try {
            this.unregisterReceiver(this.batteryReceiver);
        } catch (Exception e) {
        }

        // The exit receiver is unregistered only if the flag shows it was registered. Resetting
        // the flag lets a later registerReceivers register it again.
        if(!this.receiversRegistered.compareAndSet(true, false)) {
            return;
        }

        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.exitReceiver);
        } catch (Exception e) {
        }
    }
}
