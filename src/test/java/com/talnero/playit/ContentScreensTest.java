/*
 * Robolectric tests for the screen that lists history, favourite or searched videos. The screen is
 * opened through ContentVideoFragment.openActivityForType, as the drawer does, or through a video
 * list's search header. setUp puts three videos in test storage, scans them into the video store
 * and builds a bare host activity that starts each screen. The tests then drive rows, item menus,
 * popups and edit mode, and check the file system, the stored VideoItem records and the
 * broadcasts. The static helpers click, idle and waitFor step the main looper, so checks after a
 * tap or a background load go through them.
 */
package com.talnero.playit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.talnero.playit.content.activity.HistoryActivity;
import com.talnero.playit.content.video.VideoListView;
import com.talnero.playit.edit.popupview.base.BasePopupView;
import com.talnero.playit.play.PlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** History, favorites and search, started as the drawer and the search header start them. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {
    /**
     * Test storage root returned by TestDevice.setUp; path() builds file paths under it.
     */
    private File root;
    /**
     * A bare activity that only starts the screens; the intent it started is read back from its
     * shadow.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        root = TestDevice.setUp();
        RemoteConfig.getInstance().setDefaults(Collections.<String, Object>singletonMap("scan_file_by_disk", true));
        // alpha and beta go under Movies and gamma under Camera, matching path(). gamma's 300
        // shows up as 300 B in the details test.
        TestDevice.file(root, "Movies/alpha.mp4", 100, 1);
        TestDevice.file(root, "Movies/beta.mkv", 200, 2);
        TestDevice.file(root, "Camera/gamma.mp4", 300, 3);
        // A 61000 ms duration for gamma, shown as 00:01:01 on its row and in its details.
        ShadowMediaMetadataRetriever.addMetadata(path("gamma.mp4"), MediaMetadataRetriever.METADATA_KEY_DURATION, "61000");
        // Scans the files into the video store, so getVideo finds each one by the hash of its
        // path.
        MediaVideoLoader.getInstance().getLocalAlbum(MediaType.VIDEO);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void searchFiltersByNameAndAHitPlays() throws Exception {
        ContentVideoFragment screen = fromSearchHeader();
        assertEquals("[alpha.mp4, beta.mkv, gamma.mp4]", rows(screen).toString());
        // MM matches only gamma.mp4, so the filter ignores case.
        screen.actionBar.getSearchEditText().setText("MM");
        waitFor(() -> rows(screen).size() == 1);
        assertEquals("[gamma.mp4]", rows(screen).toString());

        click(holder(screen, 0).itemView);
        // The play intent carries a key to the item list held in AppContext plus the tapped
        // position, which must point at gamma.
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        List<VideoItem> items = (List<VideoItem>) AppContext.getObject(play.getStringExtra("play_video_items"));
        assertEquals("gamma.mp4", items.get(play.getIntExtra("play_video_position", -1)).fileName);

        screen.actionBar.getSearchEditText().setText("");
        waitFor(() -> rows(screen).size() == 3);

        // Cleared while its search still runs: the whole list stays.
        screen.actionBar.getSearchEditText().setText("alp");
        screen.actionBar.getSearchEditText().setText("");
        // The pause lets any late result of the alp search arrive before the looper runs, so a
        // stale result would leave one row instead of three.
        Thread.sleep(300);
        idle();
        assertEquals(3, rows(screen).size());
    }

    @Test
    public void historyListsRecentPlaysNewestFirstAndClearAsksThenEmpties() throws Exception {
        // Nothing has been played yet, so the history screen shows its empty view with the history
        // hint.
        ContentVideoFragment empty = fromDrawer(1);
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        assertEquals(empty.getString(R.string.history_empty_hint), empty.emptyHint.getText().toString());

        // beta was played two hours ago and alpha one hour ago, so alpha, the newer play, comes
        // first.
        play("beta.mkv", 2);
        play("alpha.mp4", 1);
        ContentVideoFragment screen = fromDrawer(1);
        assertEquals("[alpha.mp4, beta.mkv]", rows(screen).toString());

        click(screen.findViewById(R.id.action_right));
        idle();
        // The clear button only shows a confirm dialog; both records stay until its positive
        // button is pressed.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("HistoryActivity.showClearDialog");
        assertEquals(screen.getString(R.string.clear_history_title), ((TextView) dialog.getView().findViewById(R.id.title)).getText().toString());
        assertEquals(2, VideoDetailManager.getInstance().getHistory().size());
        click(dialog.getView().findViewById(R.id.btn_positive));
        idle();
        assertEquals(0, VideoDetailManager.getInstance().getHistory().size());
        // Once the history is cleared, the screen swaps the list for the empty view.
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertEquals(View.GONE, screen.videoList.getVisibility());
    }

    @Test
    public void favoritesListLikedVideos() throws Exception {
        ContentVideoFragment empty = fromDrawer(2);
        assertEquals(empty.getString(R.string.favorite_empty_hint), empty.emptyHint.getText().toString());

        like("gamma.mp4");
        like("alpha.mp4");
        List<String> liked = rows(fromDrawer(2));
        // Sorted because this test does not check the order of favourites.
        Collections.sort(liked);
        assertEquals("[alpha.mp4, gamma.mp4]", liked.toString());
    }

    /** On each screen: refresh reloads, and the item menu's remove leads to edit mode, whose delete removes the file. */
    @Test
    public void eachScreenRefreshesAndDeletesInEditMode() throws Exception {
        // Type 1 is history, 2 is favourites and 3 is the search screen.
        for (int type = 1; type <= 3; type++) {
            // alpha is played and liked before the screen opens and gamma after, so history and
            // favourites show only alpha until refreshed, while the search screen lists every
            // video from the start.
            play("alpha.mp4", 1);
            like("alpha.mp4");
            ContentVideoFragment screen = type == 3 ? fromSearchHeader() : fromDrawer(type);
            play("gamma.mp4", 0);
            like("gamma.mp4");
            if (type < 3) {
                assertEquals("[alpha.mp4]", rows(screen).toString());
                click(screen.findViewById(R.id.action_refresh));
                waitFor(() -> rows(screen).size() == 2);
            }
            assertTrue(rows(screen).contains("gamma.mp4"));

            String name = rows(screen).get(0);
            BasePopupView menu = openMenu(screen, 0);
            // Entry 3 of the item menu is remove, which puts the screen in edit mode with that row
            // checked.
            click(((ViewGroup) menu.findViewById(R.id.item_container)).getChildAt(3));
            idle();
            assertTrue(screen.editMode);
            // Earlier broadcasts are cleared so that watchTypes reads only the ones sent by this
            // delete.
            shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
            click(screen.findViewById(R.id.action_right));
            click(popup(screen).findViewById(R.id.common_view_ok));
            waitFor(() -> !rows(screen).contains(name));
            assertFalse(screen.editMode);
            assertFalse(new File(path(name)).exists());
            // The stored record, keyed by the hash of the file's path, is removed along with the
            // file.
            assertEquals(null, VideoDetailManager.getInstance().getVideo("" + path(name).hashCode()));
            // The delete sends two VIDEO_WATCH broadcasts, with type 1 and then type 2.
            assertEquals("[1, 2]", watchTypes().toString());
            // Recreates the deleted file from its path made relative to root
            // (root/Movies/alpha.mp4 becomes Movies/alpha.mp4), then rescans so the next round
            // finds it again.
            TestDevice.file(root, path(name).substring(root.getPath().length() + 1), 10, 0);
            MediaVideoLoader.getInstance().getLocalAlbum(MediaType.VIDEO);
        }
    }

    @Test
    public void renameKeepsTheExtensionAndToastsAMissingFileOrATakenName() throws Exception {
        // delta.mp4 is added so that renaming to DELTA clashes with a taken name.
        TestDevice.file(root, "Movies/delta.mp4", 10, 0);
        MediaVideoLoader.getInstance().getLocalAlbum(MediaType.VIDEO);
        ContentVideoFragment screen = fromSearchHeader();
        mark(screen, R.string.play_state_finished);
        BasePopupView rename = menuItem(screen, 0, 1);
        EditText input = rename.findViewById(R.id.input_field);
        // The rename field shows the name without its extension.
        assertEquals("alpha", input.getText().toString());
        // The colon is refused as soon as it is typed, before OK is pressed.
        input.setText("a:b");
        assertEquals("A name cannot contain * \\ / \" : ? | < >", ShadowToast.getTextOfLatestToast());
        input.setText("DELTA");
        click(rename.findViewById(R.id.common_view_ok));
        // DELTA is refused against delta.mp4, so the taken-name check ignores case, and alpha.mp4
        // is left in place.
        assertEquals(screen.getString(R.string.edit_rename_exist_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(path("alpha.mp4")).exists());

        input.setText("omega");
        click(rename.findViewById(R.id.common_view_ok));
        idle();
        assertFalse(new File(path("alpha.mp4")).exists());
        // The new name gets the old .mp4 extension back.
        assertTrue(new File(path("omega.mp4")).exists());
        assertEquals("omega.mp4", holder(screen, 0).titleView.getText().toString());
        // The record moves to the id of its new path, as the scan keys it: a rescan keeps it, marked and not new.
        MediaVideoLoader.getInstance().getLocalAlbum(MediaType.VIDEO);
        // Ids are the string of the path's hashCode, so after the rename the old id finds nothing
        // and the new path's id holds the record.
        assertEquals(null, VideoDetailManager.getInstance().getVideo("" + path("alpha.mp4").hashCode()));
        VideoItem stored = new VideoDetailDao().getById("" + path("omega.mp4").hashCode());
        // The Finished mark set before the rename survives on the moved record.
        assertEquals("Finished", stored.playState);
        assertFalse(stored.isNew);

        // beta.mkv is deleted behind the screen's back, so renaming its row must report the file
        // as missing.
        assertTrue(new File(path("beta.mkv")).delete());
        rename = menuItem(screen, 1, 1);
        ((EditText) rename.findViewById(R.id.input_field)).setText("other");
        click(rename.findViewById(R.id.common_view_ok));
        assertEquals(screen.getString(R.string.rename_file_missing), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowAndDetailsShowTheVideosFacts() throws Exception {
        ContentVideoFragment screen = fromSearchHeader();
        // Row 2 is gamma, whose 61000 ms read as 00:01:01.
        assertEquals("00:01:01", holder(screen, 2).durationView.getText().toString());
        // The row's thumbnail is the one Glide loads from the file, not its placeholder.
        ImageView thumbnail = holder(screen, 2).thumbnailView;
        waitFor(() -> thumbnail.getDrawable() instanceof GlideDrawable);
        // Entry 2 opens the details popup, and the test waits until its list holds five rows.
        RecyclerView facts = menuItem(screen, 2, 2).findViewById(R.id.content);
        waitFor(() -> facts.getChildCount() == 5);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            View row = facts.getChildAt(i);
            lines.add(((TextView) row.findViewById(R.id.ks)).getText() + ": " + ((TextView) row.findViewById(R.id.kr)).getText());
        }
        assertEquals("[Name: gamma.mp4, Location: " + path("gamma.mp4") + ", Size: 300 B, Duration: 00:01:01, Date: "
                + FormatUtils.formatDateTime(new File(path("gamma.mp4")).lastModified() / 1000 * 1000) + "]", lines.toString());
    }

    @Test
    public void markStoresThePlayStateAndTheBadgeFollows() throws Exception {
        ContentVideoFragment screen = fromSearchHeader();
        // An untouched video shows its badge; marking it Finished hides the badge, and marking it
        // untouched again brings it back.
        assertEquals(View.VISIBLE, holder(screen, 0).badgeView.getVisibility());
        mark(screen, R.string.play_state_finished);
        assertEquals(View.INVISIBLE, holder(screen, 0).badgeView.getVisibility());
        VideoItem stored = VideoDetailManager.getInstance().getVideo("" + path("alpha.mp4").hashCode());
        assertEquals("Finished", stored.playState);
        mark(screen, R.string.play_state_untouch);
        assertEquals(View.VISIBLE, holder(screen, 0).badgeView.getVisibility());
    }

    @Test
    public void removeEntersEditModeWithTheItemChecked() throws Exception {
        ContentVideoFragment screen = fromSearchHeader();
        menuItem(screen, 1, 3);
        assertTrue(screen.editMode);
        // The title counts checked rows: one after remove, then two once row 2 is tapped, since a
        // row tap in edit mode checks that row.
        assertEquals("1 selected", ((TextView) screen.findViewById(R.id.action_title)).getText().toString());
        assertTrue(holder(screen, 1).checked);
        assertFalse(holder(screen, 0).checked);
        assertEquals(View.VISIBLE, holder(screen, 0).checkView.getVisibility());
        click(holder(screen, 2).itemView);
        assertEquals("2 selected", ((TextView) screen.findViewById(R.id.action_title)).getText().toString());

        // Back leaves edit mode and clears every check.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(screen.editMode);
        assertEquals(0, screen.adapter.getCheckedItems().size());
    }

    /**
     * Opens the mark popup from row 0's menu, checks the radio button whose label matches the
     * given state's text, and confirms with OK. A state with no matching button leaves the choice
     * unchanged.
     */
    private void mark(ContentVideoFragment screen, int state) throws Exception {
        RadioGroup states = menuItem(screen, 0, 0).findViewById(R.id.radiogroup);
        for (int i = 0; i < states.getChildCount(); i++) {
            RadioButton button = (RadioButton) states.getChildAt(i);
            if (button.getText().toString().equals(screen.getString(state))) button.setChecked(true);
        }
        click(popup(screen).findViewById(R.id.common_view_ok));
        idle();
    }

    /** Opens the row's item menu and taps its entry (0 mark, 1 rename, 2 details, 3 remove); the popup shown next. */
    private static BasePopupView menuItem(ContentVideoFragment screen, int row, int entry) throws Exception {
        BasePopupView menu = openMenu(screen, row);
        click(((ViewGroup) menu.findViewById(R.id.item_container)).getChildAt(entry));
        return popup(screen);
    }

    private ContentVideoFragment fromDrawer(int type) throws Exception {
        // As NavigationClickListener opens history (1) and favorites (2): a folder with only a title.
        VideoItem folder = new VideoItem();
        folder.fileName = host.getString(type == 1 ? R.string.title_local_video : R.string.title_playlist);
        // The host only records the start; the screen is built from that recorded intent.
        ContentVideoFragment.openActivityForType(host, folder, type);
        return start(shadowOf(host).getNextStartedActivity());
    }

    /** The search header of a list showing all videos, as a main-screen page shows it. */
    private ContentVideoFragment fromSearchHeader() throws Exception {
        // The list gets every stored video in sorted order as its one folder's items; clicking its
        // search view starts the search screen.
        VideoListView page = new VideoListView(host);
        VideoItem folder = new VideoItem();
        folder.subItems = new ArrayList<>(VideoDetailManager.getInstance().getAllSorted());
        page.setData(folder, 0, true);
        VideoListView.getSearchView(page).performClick();
        return start(shadowOf(host).getNextStartedActivity());
    }

    /**
     * Builds and sets up whichever activity class the intent names, then waits for its loading bar
     * to go so the list is filled before any check.
     */
    private static ContentVideoFragment start(Intent intent) throws Exception {
        ContentVideoFragment screen = (ContentVideoFragment) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        waitFor(() -> screen.loadingBar.getVisibility() == View.GONE);
        return screen;
    }

    /** As the player saves a play: the play time, then the record. */
    private void play(String name, int hoursAgo) {
        VideoItem item = VideoDetailManager.getInstance().getVideo("" + path(name).hashCode());
        // The multiplication runs in long; one hour back is the current time minus 3,600,000 ms.
        item.hisPlayTime = System.currentTimeMillis() - hoursAgo * 3600000L;
        VideoDetailManager.getInstance().saveVideo(item);
    }

    private void like(String name) {
        VideoItem item = VideoDetailManager.getInstance().getVideo("" + path(name).hashCode());
        item.isLiked = true;
        // Sets the like flag on the stored record and saves it through setLiked.
        VideoDetailManager.getInstance().setLiked(item);
    }

    private String path(String name) {
        // Only gamma lives under Camera, matching where setUp put the files.
        return new File(root, (name.equals("gamma.mp4") ? "Camera/" : "Movies/") + name).getPath();
    }

    static BasePopupView openMenu(ContentVideoFragment screen, int row) throws Exception {
        click(holder(screen, row).moreView);
        BasePopupView menu = popup(screen);
        // Waits until all four entries are in the container, since menuItem indexes them 0 to 3.
        waitFor(() -> ((ViewGroup) menu.findViewById(R.id.item_container)).getChildCount() == 4);
        return menu;
    }

    /** The popup the screen shows over its content, or null. */
    static BasePopupView popup(ContentVideoFragment screen) throws Exception {
        // Pending main-thread work runs first so a popup just asked for is attached; the popup is
        // the first child of the content's first child.
        idle();
        ViewGroup content = screen.findViewById(R.id.activity_fragment_content);
        if (content.getChildCount() == 0) return null;
        return (BasePopupView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    static VideoViewHolder holder(ContentVideoFragment screen, int row) throws Exception {
        // The video list's first child is its RecyclerView; the holder is awaited because the row
        // may not be laid out yet.
        RecyclerView list = (RecyclerView) screen.videoList.getChildAt(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        return (VideoViewHolder) list.findViewHolderForAdapterPosition(row);
    }

    static List<String> rows(ContentVideoFragment screen) {
        List<String> names = new ArrayList<>();
        // File names in adapter order, so assertions on them also check the list order.
        for (VideoItem item : screen.adapter.getItems()) names.add(item.fileName);
        return names;
    }

    private static List<Integer> watchTypes() {
        List<Integer> types = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Other broadcasts are skipped; a watch broadcast without a type extra counts as -1.
            if ("com.talnero.action.VIDEO_WATCH".equals(intent.getAction())) types.add(intent.getIntExtra("type", -1));
        }
        return types;
    }

    /** A user's tap, long enough after the last one for ClickGuard to let it through. */
    static void click(View view) {
        // Clearing last_tag on the view is what makes the earlier tap forgotten.
        view.setTag(R.id.last_tag, null);
        view.performClick();
    }

    static void idle() {
        // Runs every task now due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms real sleep plus 20 ms of looper time, about 5 s real and 10 s
        // of looper time, before the final assert fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }
}
