/*
 * Runs the main activity from a launcher intent on a test device holding three videos in two
 * folders, and works it only through taps, keys and broadcasts. The main looper is advanced by
 * hand. step() sleeps briefly so background scans can run, idles the looper 100 ms, moves the
 * drawer on and answers any new permission request; run(), waitFor() and the tap helpers are all
 * built on it. tap() finds a shown text across every window, topmost first, and clicks its nearest
 * clickable ancestor, while texts(), rows() and tabs() read back what the screen shows. start() is
 * the usual entry, for a user who agreed earlier.
 */
package com.talnero.playit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talnero.playit.main.MainActivity;
import com.talnero.playit.widget.ActionBarView;
import com.talnero.playit.widget.HorizontalTabView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** The main screen as the launcher starts it, on videos in the device storage, used as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File root;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The request step() last answered; getLastRequestedPermission keeps returning it, so this
     * prevents answering it twice.
     */
    private ShadowActivity.PermissionsRequest answered;
    /**
     * Whether step() grants or denies each new permission request.
     */
    private boolean grant = true;
    /**
     * Real time of each view's last tap, for the 600 ms spacing kept by tap(View).
     */
    private final Map<View, Long> tapped = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        root = TestDevice.setUp();
        // The third argument is the size the app shows: sorting by size gives b, c, a, and Details
        // shows 300 for b.mkv.
        TestDevice.file(root, "Movies/a.mp4", 100, 1);
        TestDevice.file(root, "Movies/b.mkv", 300, 3);
        TestDevice.file(root, "Camera/c.mp4", 200, 2);
    }

    @Test
    public void firstStartAgreesGetsTheStoragePermissionAndFadesToTheLibrary() throws Exception {
        launch();
        // The flash is up, and its storage request is granted by step() within these 1.5 s.
        run(1500);
        assertNotNull(activity.findViewById(R.id.main_flash));
        assertTrue(app.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0);
        tap(activity.findViewById(R.id.term_of_use_check));
        // Unticking the terms box disables Start until it is ticked again.
        assertFalse(activity.findViewById(R.id.start_btn).isEnabled());
        tap(activity.findViewById(R.id.term_of_use_check));
        tap("Start");
        waitFor(() -> activity.findViewById(R.id.main_flash) == null);
        assertTrue(PlayItPrefs.hasAgreeUserProtocol(app));
        // All videos comes first, then each folder with its count.
        waitFor(() -> tabs().size() == 3);
        assertEquals("[All videos(3), Camera(1), Movies(2)]", tabs().toString());
        assertEquals(3, rows().size());
        tap("Movies(2)");
        waitFor(() -> rows().size() == 2);
        // The portal count stands at 1 after this first entry.
        assertEquals(1, PlayItPrefs.getPortalTimes(app));
        // The first broadcast sent asks the launcher to install a shortcut.
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shadowOf(app).getBroadcastIntents().get(0).getAction());

        // Made again, as after a configuration change, the screen holds its one main fragment.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aDeniedStoragePermissionKeepsTheFlashAndLeadsToTheAppSettings() throws Exception {
        PlayItPrefs.setAgreeUserProtocol(app, true);
        // Every permission request is then answered with -1.
        grant = false;
        launch();
        run(1500);
        // The dialog's OK opens the app's settings page, and the flash remains.
        tap(app.getString(R.string.set_ok));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNotNull(activity.findViewById(R.id.main_flash));
    }

    @Test
    public void refreshAndMediaChangesRescanWhileVideoWatchAllowsIt() throws Exception {
        start();
        // A file added behind the app's back shows up after Refresh.
        TestDevice.file(root, "Movies/d.mp4", 10, 0);
        tap(app.getString(R.string.action_refresh));
        waitFor(() -> tabs().contains("Movies(3)"));
        // Watch type 1 holds rescans off: a media change then brings no New tab, even after 6 s.
        watch(1, null);
        TestDevice.file(root, "New/e.mp4", 10, 0);
        app.getContentResolver().notifyChange(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null);
        run(6000);
        assertFalse(tabs().contains("New(1)"));
        // Type 0 lets them run again, but the rescan comes more than 4 s after the change, then
        // within waitFor's 20 s.
        watch(0, null);
        app.getContentResolver().notifyChange(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null);
        run(4000);
        assertFalse(tabs().contains("New(1)"));
        waitFor(() -> tabs().contains("New(1)"));
        // A video's id is the decimal String hashCode of its path.
        VideoItem b = VideoDetailManager.getInstance().getVideo("" + new File(root, "Movies/b.mkv").getPath().hashCode());
        VideoDetailManager.getInstance().delete(b);
        ArrayList<String> albums = new ArrayList<>();
        albums.add("" + b.albumId);
        // Type 2 with the deleted record's album id rescans that album: Movies drops to a.mp4 and
        // d.mp4, and All videos to 4 (a, c, d, e).
        watch(2, albums);
        waitFor(() -> tabs().contains("Movies(2)"));
        assertEquals("All videos(4)", tabs().get(0));
    }

    @Test
    public void morePopupSortsEveryPageAndSwitchesToGridAndTheChoiceIsKept() throws Exception {
        start();
        tap(app.getString(R.string.action_more));
        // The chosen sort applies to every page, not only the one shown.
        tap("Sort by");
        tap("Sort by size");
        assertRows("[b.mkv, c.mp4, a.mp4]");
        tap("Movies(2)");
        waitFor(() -> rows().size() == 2);
        assertRows("[b.mkv, a.mp4]");
        tap(app.getString(R.string.action_more));
        tap("Sort by");
        tap("Sort by name");
        assertRows("[a.mp4, b.mkv]");
        tap(app.getString(R.string.action_more));
        tap("Grid");
        assertTrue(page().getLayoutManager() instanceof GridLayoutManager);
        // A full teardown and a new activity show the name sort and grid layout kept.
        controller.pause().stop().destroy();
        start();
        assertRows("[a.mp4, b.mkv, c.mp4]");
        assertTrue(page().getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void aRowPlaysItsPageFromThatRowAndPlayAllStartsAtTheLastPlayed() throws Exception {
        start();
        tap("Movies(2)");
        waitFor(() -> rows().size() == 2);
        // A row plays the list of its page, starting from that row.
        tap(rows().get(1));
        assertPlays(rows(), 1);
        // Play all starts at the last played video, set here by its id.
        PlayItPrefs.setLastPlayVideoId("" + new File(root, "Camera/c.mp4").getPath().hashCode());
        tap(app.getString(R.string.action_play_all));
        // The All videos page is opened only to read the expected list; assertPlays checks the
        // intent Play all already started.
        tap("All videos(3)");
        waitFor(() -> rows().size() == 3);
        assertPlays(rows(), rows().indexOf("c.mp4"));
    }

    @Test
    public void itemMenuRenamesOnDiskShowsDetailsMarksAndRemoves() throws Exception {
        TestDevice.file(root, "Movies/d.mp4", 10, 0);
        start();
        menu("a.mp4", "Rename");
        // d.mp4 already exists in Movies, so the rename is refused with a toast and the dialog
        // stays open for another name.
        type("d");
        tap("OK");
        assertEquals(app.getString(R.string.edit_rename_exist_tip), ShadowToast.getTextOfLatestToast());
        type("holiday");
        tap("OK");
        waitFor(() -> rows().contains("holiday.mp4"));
        assertTrue(new File(root, "Movies/holiday.mp4").exists() && !new File(root, "Movies/a.mp4").exists());
        // With its file gone but its row still there, renaming d.mp4 is refused as missing.
        assertTrue(new File(root, "Movies/d.mp4").delete());
        menu("d.mp4", "Rename");
        type("e");
        tap("OK");
        assertEquals(app.getString(R.string.rename_file_missing), ShadowToast.getTextOfLatestToast());
        tap("Cancel");

        menu("b.mkv", "Details");
        waitFor(() -> windowTexts().contains(new File(root, "Movies/b.mkv").getPath()));
        assertTrue(windowTexts().contains(FormatUtils.formatFileSize(app, 300)));
        tap("OK");

        // The badge shows at first; marking finished hides it and clears isNew, and marking
        // untouched shows it again.
        assertEquals(View.VISIBLE, row("b.mkv").findViewById(R.id.video_badge).getVisibility());
        menu("b.mkv", "Mark");
        tap(app.getString(R.string.play_state_finished));
        tap("OK");
        waitFor(() -> row("b.mkv").findViewById(R.id.video_badge).getVisibility() == View.INVISIBLE);
        assertFalse(VideoDetailManager.getInstance().getVideo("" + new File(root, "Movies/b.mkv").getPath().hashCode()).isNew);
        menu("b.mkv", "Mark");
        tap(app.getString(R.string.play_state_untouch));
        tap("OK");
        waitFor(() -> row("b.mkv").findViewById(R.id.video_badge).getVisibility() == View.VISIBLE);

        // Remove enters edit mode with this row checked, and the title counts the selection.
        menu("c.mp4", "Remove");
        assertEquals(app.getString(R.string.selected_count, "1"), title());
        assertEquals(View.VISIBLE, row("c.mp4").findViewById(R.id.video_check).getVisibility());
    }

    @Test
    public void editModeDeletesTheCheckedVideosWithTheirRecordsAndEmptiedFolder() throws Exception {
        start();
        menu("c.mp4", "Remove");
        // In edit mode a tap on a row adds it to the selection instead of playing it.
        tap("a.mp4");
        assertEquals(app.getString(R.string.selected_count, "2"), title());
        // The right-hand action asks for confirmation, listing the checked names.
        tap(activity.findViewById(R.id.action_right));
        assertTrue(windowTexts().containsAll(Arrays.asList("a.mp4", "c.mp4")));
        tap("Cancel");
        // Cancel leaves edit mode, emptying the title, and deletes nothing.
        assertEquals("", title());
        assertTrue(new File(root, "Camera/c.mp4").exists());

        menu("c.mp4", "Remove");
        tap("a.mp4");
        tap(activity.findViewById(R.id.action_right));
        tap("OK");
        // Camera held only c.mp4, so its tab goes too.
        waitFor(() -> tabs().size() == 2);
        assertEquals("[All videos(1), Movies(1)]", tabs().toString());
        assertRows("[b.mkv]");
        assertFalse(new File(root, "Camera/c.mp4").exists() || new File(root, "Movies/a.mp4").exists());
        // The deleted video's record is gone, not only its file.
        assertNull(VideoDetailManager.getInstance().getVideo("" + new File(root, "Movies/a.mp4").getPath().hashCode()));
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        start();
        // Each pair is a drawer label and either the started class name after com.talnero.playit.
        // or, for intents with no component, their action.
        String[][] items = {{"Play settings", "settings.playset.PlaysetActivity"}, {"Subtitle settings", "settings.subtitle.SubsetActivitity"},
                {"History", "content.activity.HistoryActivity"}, {"Favorites", "content.activity.FavoriteActivity"},
                {"Invite friends", "invite.InviteActivity"}, {"Advanced settings", "settings.regular.RegularSetActivity"}, {"About", "about.AboutActivity"},
                {"Rate us", Intent.ACTION_VIEW}, {"Check version", Intent.ACTION_VIEW}};
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (String[] item : items) {
            tap("Menu");
            waitFor(() -> drawer.isDrawerOpen(GravityCompat.START));
            tap(item[0]);
            // 400 ms lets the drawer finish closing.
            run(400);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            Intent started = shadowOf(activity).getNextStartedActivity();
            // substring(19) drops the 19 characters of com.talnero.playit.; the label is the
            // failure message, so a failure names the item.
            assertEquals(item[0], item[1], started.getComponent() != null ? started.getComponent().getClassName().substring(19) : started.getAction());
        }
    }

    @Test
    public void backClosesThePopupThenEditModeThenTheDrawerThenExitsOnASecondPress() throws Exception {
        start();
        // Opens the row's popup and leaves it open.
        menu("a.mp4", null);
        back();
        assertFalse(windowTexts().contains("Rename"));
        menu("a.mp4", "Remove");
        back();
        assertEquals("", title());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        tap("Menu");
        waitFor(() -> drawer.isDrawerOpen(GravityCompat.START));
        back();
        run(500);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // At the top level, the first back only shows a toast, and the next one finishes the
        // activity.
        back();
        assertEquals(app.getString(R.string.main_back_pressed_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    /** The player was asked to play these videos from that one. */
    private void assertPlays(List<String> names, int position) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.talnero.playit.play.PlayActivity", intent.getComponent().getClassName());
        List<String> played = new ArrayList<>();
        // The items extra holds a key, and AppContext.getObject gives back the list stored under
        // it.
        for (Object item : (List<?>) AppContext.getObject(intent.getStringExtra("play_video_items"))) {
            played.add(((VideoItem) item).fileName);
        }
        assertEquals(names, played);
        assertEquals(position, intent.getIntExtra("play_video_position", -1));
    }

    /** Opens the row's item menu and taps the item named (none: the menu stays open). */
    private void menu(String name, String item) {
        tap(row(name).findViewById(R.id.video_more));
        if (item != null) {
            tap(item);
        }
    }

    private void type(String text) {
        ((TextView) activity.findViewById(R.id.input_field)).setText(text);
        step();
    }

    private void back() {
        // A down then an up, as a back press arrives.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        step();
    }

    private String title() {
        return ((ActionBarView) activity.findViewById(R.id.action_bar)).getTitleTextView().getText().toString();
    }

    private void watch(int type, ArrayList<String> albums) {
        // The broadcast carries the watch type and the album ids, null unless given.
        app.sendBroadcast(new Intent("com.talnero.action.VIDEO_WATCH").putExtra("type", type).putExtra("extra", albums));
        step();
    }

    /** A later start: agreed before, the permission granted when asked. Waits for the start's rescan too. */
    private void start() throws Exception {
        // The executor's counts are read by reflection: busy is what was queued or running before
        // the launch, and waiting until the count falls back to it lets the scans the start begins
        // finish.
        Field field = TaskExecutor.class.getDeclaredField("workers");
        field.setAccessible(true);
        ThreadPoolExecutor workers = (ThreadPoolExecutor) field.get(null);
        long busy = workers.getTaskCount() - workers.getCompletedTaskCount();
        PlayItPrefs.setAgreeUserProtocol(app, true);
        launch();
        waitFor(() -> activity.findViewById(R.id.main_flash) == null && tabs().size() > 0);
        waitFor(() -> workers.getTaskCount() - workers.getCompletedTaskCount() <= busy);
        // A last 300 ms for the UI to show the scan results.
        run(300);
    }

    private void launch() {
        // setup() runs the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        activity = controller.get();
    }

    /** Runs the device for millis of its clock; background work gets real time and the user answers what is asked. */
    private void run(long millis) {
        // One step per 100 ms, so 1500 ms is 15 steps.
        for (long t = 0; t < millis; t += 100) {
            step();
        }
    }

    private void waitFor(BooleanSupplier done) {
        // At most 200 steps, 20 s of device time; then the check fails, listing every text on
        // screen.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            step();
        }
        assertTrue("screen: " + windowTexts(), done.getAsBoolean());
    }

    private void step() {
        try {
            // The real-time sleep gives background threads a chance to post their results before
            // the looper runs.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The frame a device would draw moves the sliding drawer on.
        View drawer = activity.findViewById(R.id.drawer_layout);
        if (drawer != null) {
            drawer.computeScroll();
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            // Left all zeros when granting, which is PERMISSION_GRANTED; denial fills it with -1,
            // PERMISSION_DENIED.
            int[] results = new int[request.requestedPermissions.length];
            if (grant) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
            } else {
                Arrays.fill(results, -1);
            }
            // Handed straight to the activity, as the system's reply would be.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    private List<String> tabs() {
        // Id 0 takes every shown text of the tab strip.
        return texts(HorizontalTabView.getTabsContainer(activity.findViewById(R.id.tab_view)), 0);
    }

    private void assertRows(String names) {
        // Up to 50 steps for the list to settle into the expected order.
        for (int i = 0; i < 50 && !rows().toString().equals(names); i++) {
            step();
        }
        assertEquals(names, rows().toString());
    }

    /** The names in the rows of the page shown. */
    private List<String> rows() {
        RecyclerView page = page();
        // No page shown gives an empty list rather than null.
        return page == null ? new ArrayList<>() : texts(page, R.id.video_title);
    }

    /** The row of the page shown that holds that name. */
    private View row(String name) {
        RecyclerView page = page();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (texts(page.getChildAt(i), R.id.video_title).contains(name)) {
                return page.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + rows());
    }

    private RecyclerView page() {
        ViewPager pager = activity.findViewById(R.id.content_view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages are tagged with their index, and the one matching the current item is the page
            // shown.
            if ((int) pager.getChildAt(i).getTag() == pager.getCurrentItem()) {
                // The page's first child is its list.
                return (RecyclerView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
            }
        }
        return null;
    }

    /** The shown texts under view, of views with that id (any id for 0). */
    private static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree, so nothing under it is read.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && (id == 0 || view.getId() == id)) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return texts;
    }

    /** Taps the shown text as a user would: the tap goes to the clickable view holding it, topmost window first. */
    private void tap(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        // Later roots are checked first as the ones on top, so a dialog's text wins over the same
        // text behind it.
        for (int i = names.length - 1; i >= 0; i--) {
            // Walks up from the matching text to the first clickable view, where a touch on that
            // text would land.
            for (View view = find(windows.getRootView(names[i]), text); view != null; view = (View) view.getParent()) {
                if (view.isClickable()) {
                    tap(view);
                    return;
                }
            }
        }
        throw new AssertionError("no \"" + text + "\" to tap in " + windowTexts());
    }

    /** A user's taps on one button come at least 600 ms apart. */
    private void tap(View view) {
        Long last = tapped.get(view);
        // With the last tap at t and now at t+200 ms, it sleeps 400 ms before tapping again.
        if (last != null && last + 600 > System.currentTimeMillis()) {
            try {
                Thread.sleep(last + 600 - System.currentTimeMillis());
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        tapped.put(view, System.currentTimeMillis());
        // A view the user could not see cannot be tapped.
        assertTrue(view.isShown());
        view.performClick();
        step();
    }

    private List<String> windowTexts() {
        List<String> texts = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            texts.addAll(texts(windows.getRootView(name), 0));
        }
        return texts;
    }

    private static View find(View view, String text) {
        // Views not shown, or with no part visible on screen, are skipped with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        // Case is ignored when matching.
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched last first, since those drawn last lie on top.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
