/*
 * Plays video in an overlay window. onCreate prepares the window params and the floating view and
 * registers a receiver for two actions. The first start intent fills the playlist, sizes the
 * window from the screen and the item at playIndex, adds the window, starts a foreground
 * notification and begins playback. Static accessors expose private fields and the window actions
 * to code outside the class, and the touch listener, receiver and state callback are each built
 * with this service. removeWindow takes the view off, releases it and stops the service, and
 * startPlayActivity hands the playlist back to PlayActivity before calling it.
 */
package com.talnero.playit.play.window;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.talnero.playit.AppContext;
import com.talnero.playit.ScreenSize;
import com.talnero.playit.FloatingWindowReceiver;
import com.talnero.playit.FloatingWindowTouchListener;
import com.talnero.playit.FloatingWindowTracker;
import com.talnero.playit.GlobalScanHelper;
import com.talnero.playit.PlayableItem;
import com.talnero.playit.NotificationHelper;
import com.talnero.playit.R;
import com.talnero.playit.ServiceWindowCallback;
import com.talnero.playit.TinyStateListener;
import com.talnero.playit.VideoItem;
import com.talnero.playit.play.PlayActivity;

import java.util.ArrayList;
import java.util.List;

public class FloatingWindowService extends Service {
    private boolean firstStart = true;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private PlayFloatingWindowView floatingView;
    /**
     * This is the start index from the intent. startPlayActivity overwrites it with the index of
     * the item playing then, which is -1 if that item is not in the list.
     */
    private int playIndex = 0;
    private String playSource = "floating_window";
    private List<PlayableItem> playlist = new ArrayList<>();
    /**
     * Read from play_extra_mode and passed to the view, the notification and the tracker; the
     * window is added only when it is 0.
     */
    private int playMode;
    /**
     * This is the window width in pixels from calcWindowWidth.
     */
    private int floatWidth;
    private int minSide;
    private int maxSide;
    /**
     * The share of the screen area the window covers at start.
     */
    private float areaRatio = 0.1f;
    /**
     * Video height over width, so the window height is the width times this.
     */
    private float scale = 1.0f;

    private TinyStateListener stateListener = new ServiceWindowCallback(this);
    private BroadcastReceiver receiver = new FloatingWindowReceiver(this);

    @Override
    public void onCreate() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // On Android O and later, TYPE_APPLICATION_OVERLAY replaces TYPE_SYSTEM_ALERT, which those
        // versions do not allow for app overlays.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // NOT_FOCUSABLE lets key input go to the windows underneath while the overlay still
        // receives touches.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        layoutParams.windowAnimations = 2131361861;
        // These are offsets from the top-left corner, measured from the TOP and LEFT gravity.
        layoutParams.x = 40;
        layoutParams.y = 40;

        floatingView = new PlayFloatingWindowView(FloatingWindowService.this);
        floatingView.setBackgroundColor(Color.BLACK);
        floatingView.setPadding(2, 2, 2, 2);
        floatingView.setOnTouchListener(new FloatingWindowTouchListener(this, null));
        floatingView.setOnTinyStateListener(stateListener);

        // The receiver is registered here and unregistered in onDestroy, once each for the life of
        // the service.
        registerActionReceiver();

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // firstStart is cleared before the playlist is checked. The first non-null intent is
        // therefore the only one processed; when it yields nothing to play, the service stops.
        if (firstStart && intent != null) {
            firstStart = false;
            playlist.clear();
            // A view intent yields at most one resolved item. Otherwise the list is fetched from
            // AppContext using the key in play_video_items, and the start index comes from
            // play_video_position.
            if (GlobalScanHelper.getInstance().isViewIntent(intent)) {
                VideoItem videoItem = GlobalScanHelper.getInstance().resolveIntent(getApplicationContext(), intent);
                if (videoItem != null) {
                    playlist.add(videoItem);
                }
            } else {
                // The stored object is cast to a list of VideoItem, so it must hold that type.
                List<VideoItem> videoItems = (List<VideoItem>) AppContext.getObject(intent.getStringExtra("play_video_items"));
                if (videoItems != null) {
                    playlist.addAll(videoItems);
                }
                playIndex = intent.getIntExtra("play_video_position", 0);
            }
            // The service stops here without adding a window or a notification.
            if (playlist.isEmpty()) {
                stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }

            playMode = intent.getIntExtra("play_extra_mode", 0);
            floatingView.setPlayMode(playMode);
            floatingView.setCompactLayout(true);

            int screenWidth = ScreenSize.getInstance(getApplicationContext()).screenWidth;
            int screenHeight = ScreenSize.getInstance(getApplicationContext()).screenHeight;
            // These are the short and long sides, so screen orientation does not change the
            // computed size.
            minSide = screenWidth > screenHeight ? screenHeight : screenWidth;
            maxSide = screenHeight > screenWidth ? screenHeight : screenWidth;
            VideoItem videoItem = (VideoItem) playlist.get(playIndex);
            scale = (float) videoItem.videoHeight / videoItem.videoWidth;
            // The width is chosen so the window covers areaRatio of the screen area. For example, a
            // 1080 x 1920 screen at 0.5625 gives sqrt(1080 * 1920 * 0.1 / 0.5625) ≈ 607, and a
            // height of 341.
            floatWidth = (int) calcWindowWidth(areaRatio, scale, minSide, maxSide);
            layoutParams.width = floatWidth;
            // For a portrait item with a scale of 1.78 on the same screen, the width is 341 and
            // the height 606, so the area stays the same.
            layoutParams.height = (int) (layoutParams.width * scale);

            try {
                // Only mode 0 adds the overlay; in other modes the notification and playback steps
                // still run with no window on screen.
                if (playMode == 0) {
                    windowManager.addView(floatingView, layoutParams);
                }
            } catch (Exception e) {
                // A failed add shows a toast, reports code 10 to the tracker, and stops the
                // service before any notification starts.
                Toast.makeText(this, R.string.play_floating_add_view_failed, Toast.LENGTH_SHORT).show();
                FloatingWindowTracker.collectFloatingWindowFailed(this, null, 10);
                stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }
            // The notification uses the title of the item at playIndex, which is why playIndex
            // must be valid by this point.
            startForegroundNotification();
            updatePlaylist();

            FloatingWindowTracker.collectFloatingWindowStart(getApplicationContext(), playMode);
        }


        return super.onStartCommand(intent, flags, startId);
    }

    private float calcWindowWidth(float areaRatio, float aspectRatio, int shortSide, int longSide) {
        // Solves width * (width * aspectRatio) = shortSide * longSide * areaRatio for width.
        return (float) Math.sqrt(shortSide * longSide * areaRatio / aspectRatio);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started.
        return null;
    }

    @Override
    public void onDestroy() {
        // The view is removed only if it is still attached, because removeWindow may already have
        // taken it off.
        if (floatingView.getParent() != null) {
            windowManager.removeView(floatingView);
        }
        stopForeground(true);

        unregisterActionReceiver();

        super.onDestroy();
    }

    /**
     * count stays 0 for a null or empty list, so playFromList is only called with items.
     */
    private void updatePlaylist() {
        int count = 0;
        if (playlist != null && !playlist.isEmpty()) {
            count = playlist.size();
        }

        if (count != 0) {
            floatingView.playFromList(playlist, playIndex);
        }
    }

    public static float calcPinchDistance(FloatingWindowService service, MotionEvent event) {
        return service.getPinchDistance(event);
    }

    public static WindowManager.LayoutParams getLayoutParams(FloatingWindowService service) {
        return service.layoutParams;
    }

    public static int getMinSide(FloatingWindowService service) {
        return service.minSide;
    }

    public static int getFloatWidth(FloatingWindowService service) {
        return service.floatWidth;
    }

    public static float getScale(FloatingWindowService service) {
        return service.scale;
    }

    public static int getMaxSide(FloatingWindowService service) {
        return service.maxSide;
    }

    public static PlayFloatingWindowView getFloatingView(FloatingWindowService service) {
        return service.floatingView;
    }

    public static WindowManager getWindowManager(FloatingWindowService service) {
        return service.windowManager;
    }

    public static void closeWindow(FloatingWindowService service) {
        service.removeWindow();
    }

    public static void returnToActivity(FloatingWindowService service) {
        service.startPlayActivity();
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar height dimension by name; if it is not found the id
        // is 0 and the method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * This is the distance between the first two pointers, so the event must carry at least two of
     * them.
     */
    private float getPinchDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * The playlist and the position of the item playing now go back under the same extra keys
     * onStartCommand reads. NEW_TASK is required when starting an activity from a service context.
     */
    private void startPlayActivity() {
        playIndex = playlist.indexOf(PlayFloatingWindowView.getCurrentItem(floatingView));
        Intent intent = new Intent(this, PlayActivity.class);
        intent.putExtra("play_video_items", AppContext.putObject(playlist));
        intent.putExtra("play_video_position", playIndex);
        intent.putExtra("play_source", playSource);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
        // Once the activity has been started, the overlay is removed and the service stops.
        removeWindow();
    }

    private void removeWindow() {
        // Each step has its own try, so a failed removeView still lets release and stopSelf run;
        // any exceptions are dropped.
        try {
            if (windowManager != null &&
                floatingView != null) {
                windowManager.removeView(floatingView);
            }
        } catch (Exception e) {
        }

        try {
            if (floatingView != null) {
                floatingView.release(this);
            }
            stopSelf();
        } catch (Exception e) {
        }
    }

    private void startForegroundNotification() {
        // The item is cast to VideoItem for its display name, so the playlist must hold VideoItem
        // objects.
        VideoItem videoItem = (VideoItem) playlist.get(playIndex);
        NotificationHelper.showForegroundNotification(this, playMode, videoItem.getDisplayName());
    }

    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only these two actions reach the receiver.
        filter.addAction("play_action_page_start");
        filter.addAction("play_action_back_activity");
        registerReceiver(receiver, filter);
    }

    private void unregisterActionReceiver() {
        unregisterReceiver(receiver);
    }
}
