/*
 * Drives the player screen into the floating-window service under Robolectric and checks what the
 * user then sees and can do. setUp registers two videos on a test device and loads their sorted
 * list. Both tests call play() to open the player on that list and wait until the first video has
 * recorded some progress. start() then takes the player's request to start the service from the
 * shadow application and runs it as the system would, so the window, its layout parameters and its
 * controller can be read through the service's and view's static accessors. touch() builds the
 * one- and two-finger MotionEvents for drag, pinch and tap.
 */
package com.talnero.playit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.talnero.playit.play.PlayActivity;
import com.talnero.playit.play.window.FloatingWindowService;
import com.talnero.playit.play.window.PlayFloatingWindowView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The floating window and background play, started from the player screen. */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File root;
    private List<PlayableItem> items;

    @Before
    public void setUp() throws Exception {
        root = TestDevice.setUp();
        // Set before getLocalAlbum, so the load below already sees this default.
        RemoteConfig.getInstance().setDefaults(Collections.<String, Object>singletonMap("scan_file_by_disk", true));
        video("Movies/a.mp4", "8000");
        video("Movies/b.mp4", "6000");
        MediaVideoLoader.getInstance().getLocalAlbum(MediaType.VIDEO);
        // A new list holding the same item objects, so later assertSame checks compare against
        // exactly what the player was launched with.
        items = new ArrayList<PlayableItem>(VideoDetailManager.getInstance().getAllSorted());
    }

    @Test
    public void theFloatingWindowPlaysOnAndLeadsBackToThePlayer() throws Exception {
        PlayActivity player = play().get();
        // Without the overlay permission the item asks for it, on the app's settings page.
        ShadowSettings.setCanDrawOverlays(false);
        // With the permission off, the click only asks: a MessageDialog under that tag opens and
        // the player stays open.
        player.findViewById(R.id.ic_release).performClick();
        Ui.idle();
        ((MessageDialog) player.getSupportFragmentManager().findFragmentByTag("FloatingWindowHelper.startFloatingWindow"))
                .getView().findViewById(R.id.btn_positive).performClick();
        // The dialog's positive button leads to the app's own details page in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(player).getNextStartedActivity().getAction());
        assertFalse(player.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        player.findViewById(R.id.ic_release).performClick();
        Ui.idle();
        // With the permission on, the same click closes the player and asks for the service, which
        // start() picks up below.
        assertTrue(player.isFinishing());
        // The player saved the first video's progress into the item on leaving; the window must
        // resume from at least there.
        long position = ((VideoItem) items.get(0)).hisPlayProgress;
        assertTrue(position > 0);
        FloatingWindowService service = start();
        PlayFloatingWindowView window = FloatingWindowService.getFloatingView(service);
        WindowManager.LayoutParams params = FloatingWindowService.getLayoutParams(service);
        assertTrue(window.isAttachedToWindow());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        // Height follows width at 720/1280 in integer math, so a width of 640 gives a height of
        // 360.
        assertEquals(params.width * 720 / 1280, params.height);
        MediaController controller = PlayFloatingWindowView.getPlayerController(window);
        Ui.await(controller::isPlaying);
        assertSame(items.get(0), PlayFloatingWindowView.getCurrentItem(window));
        assertTrue(controller.getCurrentPosition() >= position);

        // Drag moves the window; a pinch widens it; a tap shows the buttons.
        touch(window, MotionEvent.ACTION_DOWN, 10, 10);
        touch(window, MotionEvent.ACTION_MOVE, 110, 210);
        touch(window, MotionEvent.ACTION_UP, 110, 210);
        // The finger moved 100 px right, and x ends at 100.
        assertEquals(100, params.x);
        // Taken before the pinch; the later pinch-in must come back to exactly this width, which
        // is the smallest allowed.
        int width = params.width;
        touch(window, MotionEvent.ACTION_DOWN, 100, 100);
        touch(window, MotionEvent.ACTION_POINTER_DOWN, 100, 100, 200, 100);
        touch(window, MotionEvent.ACTION_MOVE, 100, 100, 400, 100);
        touch(window, MotionEvent.ACTION_POINTER_UP, 100, 100, 400, 100);
        // The fingers spread from 100 to 300 px apart, and the window grows by 40.
        assertEquals(width + 40, params.width);
        // Here the height is checked with float math truncated to int, as the pinch path computes
        // it.
        assertEquals((int) (params.width * 720f / 1280), params.height);
        // Pinched in past the smallest width, the window stops there and keeps that size.
        touch(window, MotionEvent.ACTION_DOWN, 100, 100);
        touch(window, MotionEvent.ACTION_POINTER_DOWN, 100, 100, 400, 100);
        touch(window, MotionEvent.ACTION_MOVE, 100, 100, 200, 100);
        // Two moves close the spread from 300 to 50 px, further in than the smallest width allows.
        touch(window, MotionEvent.ACTION_MOVE, 100, 100, 150, 100);
        touch(window, MotionEvent.ACTION_POINTER_UP, 100, 100, 150, 100);
        assertEquals(width, params.width);
        // The clamped width is also saved under floating_window_width.
        assertEquals(width, new PreferenceStore(app).get("floating_window_width", 0));
        View buttons = PlayFloatingWindowView.getControlBar(window);
        // The control bar stays hidden until a tap.
        assertFalse(buttons.isShown());
        touch(window, MotionEvent.ACTION_DOWN, 50, 50);
        touch(window, MotionEvent.ACTION_UP, 50, 50);
        Ui.idle();
        assertTrue(buttons.isShown());

        // Next, play/pause and previous act on the list.
        buttons.findViewById(R.id.play_float_window_next).performClick();
        Ui.await(() -> controller.isPlaying() && PlayFloatingWindowView.getCurrentItem(window) == items.get(1));
        // A second next on the last item keeps item 1 playing; the list does not wrap.
        buttons.findViewById(R.id.play_float_window_next).performClick();
        assertSame(items.get(1), PlayFloatingWindowView.getCurrentItem(window));
        buttons.findViewById(R.id.play_float_window_play_pause).performClick();
        Ui.idle();
        assertFalse(controller.isPlaying());
        // Previous after a pause starts playback again.
        buttons.findViewById(R.id.play_float_window_previous).performClick();
        Ui.await(controller::isPlaying);
        buttons.findViewById(R.id.play_float_window_next).performClick();
        Ui.await(() -> controller.isPlaying() && PlayFloatingWindowView.getCurrentItem(window) == items.get(1));

        // The notification leads back to the full player at the same video, and the window closes.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        notification.contentIntent.send();
        Ui.idle();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), back.getComponent().getClassName());
        // Position 1 is the index of the second item, the one the window had reached.
        assertEquals(1, back.getIntExtra("play_video_position", -1));
        assertFalse(window.isAttachedToWindow());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Closing the window saved the second video's progress too.
        assertTrue(((VideoItem) items.get(1)).hisPlayProgress > 0);

        // A start with nothing to play ends the service at once.
        FloatingWindowService empty = Robolectric.buildService(FloatingWindowService.class, new Intent()).create().startCommand(0, 1).get();
        assertTrue(shadowOf(empty).isStoppedBySelf());
    }

    @Test
    public void leavingThePlayerWithBackgroundPlayOnGoesOnPlaying() throws Exception {
        // With background play on, pausing the player asks for the service, which then plays
        // without attaching a window.
        FeatureConfig.setPlayBackgroundEnabled(true);
        ActivityController<PlayActivity> player = play();
        player.pause();
        FloatingWindowService service = start();
        PlayFloatingWindowView window = FloatingWindowService.getFloatingView(service);
        // The view exists, so its controller can be read, but it is never added to the window
        // manager.
        assertFalse(window.isAttachedToWindow());
        MediaController controller = PlayFloatingWindowView.getPlayerController(window);
        Ui.await(controller::isPlaying);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.now_playing), notification.extras.getString(Notification.EXTRA_TITLE));

        // The notification leads back to the player, which goes on where the service got to and ends background play.
        Ui.await(() -> controller.getCurrentPosition() >= 3000);
        // Waiting until at least 3000 means the later >= check shows the player took over the
        // service's position rather than its own saved one.
        int reached = controller.getCurrentPosition();
        notification.contentIntent.send();
        // Gives the pending intent and the service 600 ms of main-looper time before the activity
        // is built from the started intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Robolectric only records the started intent, so it is built into a player here.
        PlayActivity back = Robolectric.buildActivity(PlayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        MediaController resumed = PlayActivity.getNavigationView(back).mediaController();
        Ui.await(resumed::isPlaying);
        assertTrue(resumed.getCurrentPosition() >= reached);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Plays the list in the player screen as the lists start it, until its position passes 1 s. */
    private ActivityController<PlayActivity> play() throws Exception {
        // PlayActivity.launch needs an activity to start from; a bare one is enough, and the
        // intent it records is then built into the player.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        PlayActivity.launch(list, items, 0, "test");
        ActivityController<PlayActivity> player = Robolectric.buildActivity(PlayActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        // The player writes progress into the item itself; waiting for 1000 makes the later
        // position > 0 check hold.
        Ui.await(() -> ((VideoItem) items.get(0)).hisPlayProgress >= 1000);
        return player;
    }

    /** Starts the service the player asked for, as the system does. */
    private FloatingWindowService start() {
        Intent intent = shadowOf(app).getNextStartedService();
        // getNextStartedService pops the oldest recorded start; it must be the floating-window
        // service.
        assertEquals(FloatingWindowService.class.getName(), intent.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1.
        return Robolectric.buildService(FloatingWindowService.class, intent).create().startCommand(0, 1).get();
    }

    /**
     * Dispatches one MotionEvent with a pointer per x,y pair, ids 0, 1 and so on. With two pairs,
     * non-move actions get pointer index 1, so POINTER_DOWN and POINTER_UP name the second finger:
     * touch(v, ACTION_POINTER_DOWN, 100, 100, 200, 100) puts a second finger down 100 px right of
     * the first.
     */
    private static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // MOVE carries no pointer index, and one-finger events need none.
        int masked = count > 1 && action != MotionEvent.ACTION_MOVE ? action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : action;
        // Down time and event time are both now; precisions are 1 and the trailing zeros leave
        // meta state, buttons, device, edges, source and flags unset.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, masked, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Creates the file under the test root and registers it through TestDevice.media, giving the
     * duration as text.
     */
    private void video(String name, String duration) throws Exception {
        TestDevice.media(TestDevice.file(root, name, 100, 0).getPath(), duration, (String) null);
    }
}
