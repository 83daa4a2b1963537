/*
 * Drives PlayActivity through Robolectric as a user would, checking what the screen shows and what
 * the player does. Each test first makes video files under root and registers their metadata with
 * TestDevice. It then starts the activity either with a VIEW intent for a file (view, viewing) or
 * with the intent PlayActivity.launch builds from a list (launch, launchIntent, library). Input
 * reaches the screen as synthetic touches (swipe, doubleTap, twoFingers), clicks, broadcasts and
 * lifecycle calls. await then runs the main looper forward until the expected state shows. Because
 * await advances the looper clock, waiting also lets playback time pass, which several tests use
 * to reach a cue, the end of an item or a delayed dialog.
 */
package com.talnero.playit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.playit.play.PlayActivity;
import com.talnero.playit.play.control.PlayNavigationView;
import com.talnero.playit.service.MediaActionReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The player screen as the app starts it, on the ijkplayer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Folder that TestDevice.setUp prepares for each test; every video and subtitle file is
     * created beneath it.
     */
    private File root;

    @Before
    public void setUp() throws Exception {
        root = TestDevice.setUp();
        // Sets the scan_file_by_disk remote default before each test, so the library loaders run
        // with it on.
        RemoteConfig.getInstance().setDefaults(Collections.<String, Object>singletonMap("scan_file_by_disk", true));
    }

    @Test
    public void launchFromTheListPlaysWithTitleDurationAndAdvancingPosition() throws Exception {
        video("Movies/a.mp4", "8000");
        video("Movies/b.mp4", "6000");
        // Loads the local video library so VideoDetailManager knows the new files; the first album
        // of getAllSorted then supplies the list.
        MediaVideoLoader.getInstance().getLocalAlbum(MediaType.VIDEO);
        List<PlayableItem> items = new ArrayList<PlayableItem>(VideoDetailManager.getInstance().getByAlbum(
                VideoDetailManager.getInstance().getAllSorted().get(0).albumId + ""));
        // The lists launch the player from their activity.
        PlayActivity activity = launch(items, 0);

        TextView title = activity.findViewById(R.id.play_ctrl_title_tv);
        TextView duration = activity.findViewById(R.id.play_ctrl_duration_tv);
        TextView current = activity.findViewById(R.id.play_ctrl_current_tv);
        // The clock text is fixed width and zero padded, so string comparison orders times
        // correctly: "00:00:02" compares above "00:00:01".
        await(() -> "00:00:01".equals(current.getText().toString()) || current.getText().toString().compareTo("00:00:01") > 0);
        assertEquals(((VideoItem) items.get(0)).getDisplayName(), title.getText().toString());
        // Which file heads the album is not fixed here, so the expected duration follows the
        // title. a.mp4 was given 8000 ms and shows "00:00:08"; b.mp4 shows "00:00:06".
        assertEquals(title.getText().toString().equals("a.mp4") ? "00:00:08" : "00:00:06", duration.getText().toString());
    }

    @Test
    public void aViewIntentOfAnotherAppPlaysItsFileOrContentUri() throws Exception {
        File file = video("Download/c.mp4", "5000");
        PlayActivity activity = view(file);
        TextView title = activity.findViewById(R.id.play_ctrl_title_tv);
        TextView duration = activity.findViewById(R.id.play_ctrl_duration_tv);
        // Title and duration both appearing shows that the file path in the intent was opened and
        // its metadata read.
        await(() -> "c.mp4".equals(title.getText().toString()) && "00:00:05".equals(duration.getText().toString()));

        // The same from a content: uri of the media provider.
        File other = video("Download/d.mp4", "7000");
        Uri content;
        // Finds the media provider's row for d.mp4 by its path, then builds a content uri from
        // that row's id.
        try (Cursor row = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] {"_id"},
                "_data = ?", new String[] {other.getPath()}, null)) {
            assertTrue(row.moveToFirst());
            content = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row.getLong(0));
        }
        PlayActivity second = Robolectric.buildActivity(PlayActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(content, "video/mp4")).setup().get();
        TextView secondTitle = second.findViewById(R.id.play_ctrl_title_tv);
        // Checking isPlaying as well as the title shows that the content uri was actually opened,
        // not just named.
        await(() -> "d.mp4".equals(secondTitle.getText().toString())
                && PlayActivity.getNavigationView(second).mediaController().isPlaying());
    }

    @Test
    public void aSubtitleBesideTheVideoShowsInTimeAndTheSwitchHidesIt() throws Exception {
        SubtitleSettings.setEnabled(true);
        File file = video("Movies/s.mp4", "10000");
        // The subtitle shares the video's base name and folder; its single cue runs from 2 s to 4
        // s.
        try (FileOutputStream out = new FileOutputStream(new File(file.getParentFile(), "s.srt"))) {
            out.write("1\n00:00:02,000 --> 00:00:04,000\nHello there\n\n".getBytes(StandardCharsets.UTF_8));
        }
        PlayActivity activity = view(file);
        View caption = activity.findViewById(R.id.play_caption_view);
        TextView text = activity.findViewById(R.id.subtitle_text_view);
        TextView current = activity.findViewById(R.id.play_ctrl_current_tv);
        // At one second the cue has not begun, so the caption text must still be blank.
        await(() -> current.getText().toString().equals("00:00:01"));
        assertEquals("", text.getText().toString().trim());
        await(() -> text.getText().toString().contains("Hello there"));
        assertEquals(View.VISIBLE, caption.getVisibility());

        CompoundButton onOff = activity.findViewById(R.id.sw_subtitle);
        // Unchecking the switch both hides the caption and writes the setting off; checking it
        // again shows the caption.
        onOff.setChecked(false);
        await(() -> caption.getVisibility() != View.VISIBLE);
        assertTrue(!SubtitleSettings.isEnabled());
        onOff.setChecked(true);
        await(() -> caption.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSubtitleChosenInTheFileChooserLoadsAndPlaybackGoesOn() throws Exception {
        File file = video("Movies/m.mp4", "10000");
        File subs = new File(file.getParentFile(), "subs");
        // subs holds one subtitle and one plain text file, so the chooser's filtering can be seen.
        subs.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(subs, "other.srt"))) {
            // The cue spans 0 to 9 s, so it shows as soon as the file is loaded at any point in
            // the first nine seconds.
            out.write("1\n00:00:00,000 --> 00:00:09,000\nChosen line\n\n".getBytes(StandardCharsets.UTF_8));
        }
        TestDevice.file(subs, "notes.txt", 10, 0);
        ActivityController<PlayActivity> controller = viewing(file);
        PlayActivity activity = controller.get();
        TextView current = activity.findViewById(R.id.play_ctrl_current_tv);
        await(() -> current.getText().toString().equals("00:00:01"));

        // The control with id ic_pause opens the file chooser as a dialog fragment.
        activity.findViewById(R.id.ic_pause).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("") != null);
        // One more idle lets the dialog build its view before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        FileChooserDialog chooser = (FileChooserDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        ViewGroup frame = chooser.getView().findViewById(R.id.content_frame);
        // The chooser's list is the first child of its content frame.
        RecyclerView list = (RecyclerView) frame.getChildAt(0);
        FileAdapter files = (FileAdapter) list.getAdapter();
        // The video's folder: the parent row and the subs folder; the video itself is no subtitle.
        assertEquals(2, files.getItemCount());
        ((ItemViewHolder) row(list, 1)).rowView.performClick();
        // Inside subs: the parent row and other.srt, not notes.txt.
        assertEquals(2, files.getItemCount());
        // With the parent row at adapter position 0, position 1 shows items[0], which is
        // other.srt, and clicking it loads the subtitle.
        assertEquals("other.srt", files.items[0].getName());
        ((ItemViewHolder) row(list, 1)).rowView.performClick();
        TextView text = activity.findViewById(R.id.subtitle_text_view);
        await(() -> text.getText().toString().contains("Chosen line"));
        await(() -> PlayActivity.getNavigationView(activity).mediaController().isPlaying());

        // Made again from saved state with the chooser open, as after the process was ended: it closes.
        activity.findViewById(R.id.ic_pause).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("") != null);
        // recreate goes through saved state, and the chooser must not come back with the new
        // activity.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("") == null);
    }

    @Test
    public void theStyleAndLayoutPanelsRestyleAndMoveTheShownCaptionAtOnce() throws Exception {
        File file = video("Movies/p.mp4", "10000");
        try (FileOutputStream out = new FileOutputStream(new File(file.getParentFile(), "p.srt"))) {
            out.write("1\n00:00:00,000 --> 00:00:09,000\nStyled line\n\n".getBytes(StandardCharsets.UTF_8));
        }
        // Starts from the default subtitle settings, so size, colour and position can be compared
        // with what the panels change.
        SubtitleSettings.resetSettings();
        PlayActivity activity = view(file);
        View caption = activity.findViewById(R.id.play_caption_view);
        TextView text = activity.findViewById(R.id.subtitle_text_view);
        await(() -> text.getText().toString().contains("Styled line"));
        float size = text.getTextSize();
        // Text size and bottom margin before any panel change, kept for the comparisons below.
        int margin = ((FrameLayout.LayoutParams) caption.getLayoutParams()).bottomMargin;

        // The menu button opens the drawer's main panel, whose style row opens the subtitle panel.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        View slide = activity.findViewById(R.id.play_slide_view);
        activity.findViewById(R.id.play_ctrl_menu_iv).performClick();
        // computeScroll moves the drawer's slide animation forward on each check, so the drawer
        // can reach its open state.
        await(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(slide); });
        activity.findViewById(R.id.ic_prepare).performClick();
        View panel = activity.findViewById(R.id.ly_subtitle_cpanel);
        // ic_prepare on the main panel opens the subtitle panel, and the drawer must still be open
        // around it.
        await(() -> { drawer.computeScroll(); return panel.getVisibility() == View.VISIBLE && drawer.isDrawerOpen(slide); });

        ((SeekBar) activity.findViewById(R.id.subtitle_text_size_seekbar)).setProgress(3);
        activity.findViewById(R.id.button_edge_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Progress 3 on the size seek bar is stored as font size 4 and enlarges the shown text at
        // once.
        assertEquals(4, SubtitleSettings.getFontSize());
        assertTrue(text.getTextSize() + " after " + size, text.getTextSize() > size);
        text.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        // The edge colour button sets green as the caption's current text colour.
        assertEquals(activity.getColor(R.color.caption_color_green), text.getCurrentTextColor());

        activity.findViewById(R.id.ly_subtitle_set_layout).performClick();
        activity.findViewById(R.id.top_caption).performClick();
        ((SeekBar) activity.findViewById(R.id.subtitle_location_seekbar)).setProgress(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, SubtitleSettings.getCaptionSettings().getGravity());
        assertEquals(5, SubtitleSettings.getCaptionLocation());
        // The top layout choice plus progress 4 on the location seek bar store location 5 and a
        // new gravity, and the caption's bottom margin grows.
        assertEquals(Gravity.START | Gravity.CENTER_VERTICAL, text.getGravity());
        assertTrue(((FrameLayout.LayoutParams) caption.getLayoutParams()).bottomMargin > margin);
    }

    @Test
    public void controlsPlayPauseAndStepAndTheEndGoesOnThenShowsTheAwaitView() throws Exception {
        video("Movies/a.mp4", "3000");
        video("Movies/b.mp4", "3000");
        // Both three second videos sorted by name, so index 0 is a.mp4 and index 1 is b.mp4.
        List<PlayableItem> items = library();
        PlayActivity activity = launch(items, 0);
        MediaController player = PlayActivity.getNavigationView(activity).mediaController();
        TextView title = activity.findViewById(R.id.play_ctrl_title_tv);
        String first = ((VideoItem) items.get(0)).getDisplayName();
        String second = ((VideoItem) items.get(1)).getDisplayName();
        // Waits for playback and for a started play state, so the bar buttons act on a running
        // item.
        await(() -> player.isPlaying() && PlayActivity.getNavigationView(activity).playState().isStarted());
        assertEquals(first, title.getText().toString());

        // The play button toggles: the first click pauses and the second resumes.
        activity.findViewById(R.id.play_ctrl_play_iv).performClick();
        await(() -> !player.isPlaying());
        activity.findViewById(R.id.play_ctrl_play_iv).performClick();
        await(player::isPlaying);
        activity.findViewById(R.id.play_ctrl_rewind_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // At index 0 rewind does not move to another item; a toast says there is no previous one.
        assertEquals(activity.getString(R.string.play_no_preivous_tips), ShadowToast.getTextOfLatestToast());

        // The end of the first plays the second (auto play next is on by default).
        await(() -> second.equals(title.getText().toString()));
        // The first video lasts 3 s, and await's looper clock runs past it, so the second title
        // appears.
        await(() -> PlayActivity.getNavigationView(activity).playState().isStarted());
        activity.findViewById(R.id.play_ctrl_forward_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On the last item forward shows the no next toast instead.
        assertEquals(activity.getString(R.string.play_no_next_tips), ShadowToast.getTextOfLatestToast());
        // The end of the last shows the await view, whose replay row plays it again.
        View await = activity.findViewById(R.id.play_next_ready);
        // The end of b.mp4, the last item, shows the await view.
        await(() -> await.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.play_playlist_back_iv).performClick();
        // play_playlist_back_iv hides the view and plays the same item again, so the title stays
        // b.mp4.
        await(() -> await.getVisibility() != View.VISIBLE && player.isPlaying());
        assertEquals(second, title.getText().toString());
    }

    @Test
    public void panelsSwitchAndMuteAudioTracksShareTheVideoAndToggleEyeProtection() throws Exception {
        File file = video("Movies/t.mp4", "20000");
        PlayActivity activity = view(file);
        PlayNavigationView screen = PlayActivity.getNavigationView(activity);
        await(() -> screen.playState().isStarted());

        // ic_completion opens the audio track list; for a file registered by video() it holds
        // three rows.
        activity.findViewById(R.id.ic_completion).performClick();
        ViewGroup tracks = activity.findViewById(R.id.ly_track_container);
        await(() -> tracks.getChildCount() == 3);
        tracks.getChildAt(1).performClick();
        // Row 1 selects player track 2 and stores 2 as the item's playIndex.
        await(() -> screen.session().getSelectedTrack() == 2);
        assertEquals(2, screen.currentItem().playIndex);
        tracks.getChildAt(2).performClick();
        // Row 2 leaves playIndex at -1 instead of a track index.
        await(() -> screen.currentItem().playIndex == -1);

        ComponentName app = new ComponentName("com.example.share", "com.example.share.Send");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("video/*");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, send);
        activity.findViewById(R.id.ic_resume).performClick();
        // ic_resume opens the share dialog, which is found by its tag.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("PlayNavigationView.ShareDialog") != null);
        shadowOf(Looper.getMainLooper()).idle();
        ChoiceDialog choice = (ChoiceDialog) activity.getSupportFragmentManager().findFragmentByTag("PlayNavigationView.ShareDialog");
        ListView apps = (ListView) ((ViewGroup) choice.getView().findViewById(R.id.content_frame)).getChildAt(0);
        // Clicking row 0 starts that app with a SEND intent carrying the video as EXTRA_STREAM.
        apps.performItemClick(null, 0, 0);
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(app, shared.getComponent());
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getParcelableExtra(Intent.EXTRA_STREAM) != null);

        // The second child of the player view is an overlay; ic_stop shows it, and a second click
        // hides it again.
        View overlay = ((ViewGroup) screen.player().getView()).getChildAt(1);
        assertEquals(View.GONE, overlay.getVisibility());
        activity.findViewById(R.id.ic_stop).performClick();
        await(() -> overlay.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.ic_stop).performClick();
        await(() -> overlay.getVisibility() == View.GONE);
    }

    @Test
    public void focusHeadsetMediaButtonAndLeavingPauseAndResume() throws Exception {
        File file = video("Movies/f.mp4", "60000");
        // Started like view(), but the controller is kept so the lifecycle can be driven below.
        ActivityController<PlayActivity> screen = Robolectric.buildActivity(PlayActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "video/mp4")).setup();
        MediaController player = PlayActivity.getNavigationView(screen.get()).mediaController();
        await(() -> player.isPlaying() && PlayActivity.getNavigationView(screen.get()).playState().isStarted());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Takes the focus listener the app registered with AudioManager and calls it directly, as
        // the system would.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        // Losing focus pauses, and gaining it afterwards resumes.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        await(() -> !player.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        await(player::isPlaying);

        // The becoming-noisy broadcast, which the system sends when audio is about to leave
        // headphones, pauses playback.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        await(() -> !player.isPlaying());
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        // A play/pause key handed to the receiver resumes playback from that pause.
        new MediaActionReceiver().onReceive(app, button);
        await(player::isPlaying);

        // Leaving the activity pauses playback and coming back resumes it.
        screen.pause();
        await(() -> !player.isPlaying());
        screen.resume();
        await(player::isPlaying);
    }

    @Test
    public void tapShowsTheBarsThatHideAgainDoubleTapPausesAndASwipeOnTheRightRaisesTheVolume() throws Exception {
        File file = video("Movies/g.mp4", "60000");
        // Marks the play guide as already shown, so it cannot take the first touch.
        PlayItPrefs.setShowPlayGuide(true);
        PlayActivity activity = view(file);
        PlayNavigationView screen = PlayActivity.getNavigationView(activity);
        await(() -> screen.playState().isStarted() && screen.mediaController().isPlaying());
        View top = activity.findViewById(R.id.play_ctrl_top_bar);
        int width = screen.getWidth();
        int height = screen.getHeight();
        // One pixel right of centre puts every touch on the right half, where a vertical swipe
        // changes the volume.
        float x = width * 0.5f + 1;
        float y = height * 0.5f;

        // The bars hide by themselves once playback runs; a single tap shows them, and they hide
        // again.
        await(() -> top.getVisibility() != View.VISIBLE);
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart make one tap.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        await(() -> top.getVisibility() == View.VISIBLE);
        await(() -> top.getVisibility() != View.VISIBLE);

        // Two quick taps pause playback; the test then resumes directly through the controller.
        doubleTap(screen, x, y);
        await(() -> !screen.mediaController().isPlaying());
        screen.mediaController().resume();

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // From 20 px below the point to 30 px above it is 50 px upwards on the right half, which
        // raises the music stream.
        swipe(screen, x, y + 20, x, y - 30);
        await(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) > before);
    }

    @Test
    public void theNewFeatureReminderShowsOnce20SecondsInWhenItsTypeIsSet() throws Exception {
        File file = video("Movies/n.mp4", "120000");
        // Stores reminder type 2 before the screen starts.
        new PreferenceStore(app).put("new_feature_dialog_type", 2);
        PlayItPrefs.setShowPlayGuide(true);
        PlayActivity activity = view(file);
        MediaController player = PlayActivity.getNavigationView(activity).mediaController();
        await(player::isPlaying);
        // The reminder appears after playback has run a while, and playback is paused while it
        // shows.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("MainActivity.showNewFeatureRemind") != null);
        assertTrue(!player.isPlaying());

        PlayActivity again = view(file);
        await(() -> PlayActivity.getNavigationView(again).mediaController().isPlaying());
        // Runs 25 s of looper time, past the 20 s point, and the reminder does not appear a second
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertTrue(again.getSupportFragmentManager().findFragmentByTag("MainActivity.showNewFeatureRemind") == null);
    }

    @Test
    public void anUnplayableVideoTakesTheErrorPathAndTheNextOnePlays() throws Exception {
        // No media answers for the broken file: the device cannot read it.
        TestDevice.file(root, "Movies/a-broken.mp4", 100, 0);
        // The broken file above exists but has no registered metadata; by name it sorts before
        // b-good.mp4.
        video("Movies/b-good.mp4", "6000");
        // Index 0 is therefore the unplayable file, so the launch starts on the error path.
        List<PlayableItem> items = library();
        PlayActivity activity = launch(items, 0);
        TextView title = activity.findViewById(R.id.play_ctrl_title_tv);
        await(() -> "b-good.mp4".equals(title.getText().toString())
                && PlayActivity.getNavigationView(activity).mediaController().isPlaying());
        // The failed item ends up marked isChecked.
        assertTrue(((VideoItem) items.get(0)).isChecked);
    }

    @Test
    public void withoutAutoPlayNextTheAwaitViewsNextAndHistoryRowsPlay() throws Exception {
        // With auto play next off, the end of an item stops at the await view instead of moving
        // on.
        FeatureConfig.setAutoPlayNextEnabled(false);
        video("Movies/a.mp4", "2000");
        video("Movies/b.mp4", "60000");
        PlayActivity activity = launch(library(), 0);
        PlayNavigationView screen = PlayActivity.getNavigationView(activity);
        TextView title = activity.findViewById(R.id.play_ctrl_title_tv);
        View await = activity.findViewById(R.id.play_next_ready);
        // a.mp4 lasts 2 s, so the await view shows quickly with a.mp4 still as the title.
        await(() -> await.getVisibility() == View.VISIBLE);
        assertEquals("a.mp4", title.getText().toString());
        // play_playlist_retry_tv plays the next item, b.mp4.
        activity.findViewById(R.id.play_playlist_retry_tv).performClick();
        await(() -> "b.mp4".equals(title.getText().toString()) && screen.playState().isStarted());

        // The end of b: its history row (a, b played) plays a again.
        screen.seekMediaTo(59900);
        RecyclerView history = activity.findViewById(R.id.play_playlist_rv);
        // The seek above lands 100 ms before b's 60000 ms end, so the await view returns, now with
        // one history row for each of the two played videos.
        await(() -> await.getVisibility() == View.VISIBLE && history.getAdapter() != null && history.getAdapter().getItemCount() == 2);
        // Newest first: b, then a.
        PlayListViewHolder a = (PlayListViewHolder) row(history, 1);
        assertEquals("a.mp4", a.title.getText().toString());
        a.itemView.performClick();
        await(() -> "a.mp4".equals(title.getText().toString()) && screen.mediaController().isPlaying());
    }

    @Test
    public void progressAndHistoryAreSavedAndTheResumeSettingRestartsWhereItStopped() throws Exception {
        video("Movies/r.mp4", "60000");
        // Keeps the activity controller so the screen can be taken through pause, stop and
        // destroy.
        ActivityController<PlayActivity> first = Robolectric.buildActivity(PlayActivity.class, launchIntent(library(), 0)).setup();
        TextView current = first.get().findViewById(R.id.play_ctrl_current_tv);
        await(() -> current.getText().toString().compareTo("00:00:03") >= 0);
        // Closing the screen after at least 3 s of playback saves the item to history with its
        // position.
        first.pause().stop().destroy();
        VideoItem played = VideoDetailManager.getInstance().getHistory().get(0);
        assertEquals("r.mp4", played.getDisplayName());
        assertTrue(played.hisPlayProgress >= 3000);

        PlayActivity again = launch(library(), 0);
        TextView resumed = again.findViewById(R.id.play_ctrl_current_tv);
        await(() -> PlayActivity.getNavigationView(again).playState().isStarted());
        // A second launch resumes at the saved position rather than at zero.
        assertTrue(resumed.getText().toString().compareTo("00:00:03") >= 0);
        again.finish();

        // With resume play off, the same item starts over, so the position stays under 2000 ms.
        FeatureConfig.setResumePlayEnabled(false);
        PlayActivity fromStart = launch(library(), 0);
        await(() -> PlayActivity.getNavigationView(fromStart).playState().isStarted());
        assertTrue(PlayActivity.getNavigationView(fromStart).mediaController().getCurrentPosition() < 2000);
    }

    @Test
    public void barButtonsLockRotateFitAndLikeTheBackButtonLeavesAndBatteryAndClockShow() throws Exception {
        video("Movies/l.mp4", "60000");
        video("Movies/m.mp4", "60000");
        PlayActivity activity = launch(library(), 0);
        PlayNavigationView screen = PlayActivity.getNavigationView(activity);
        await(() -> screen.playState().isStarted());
        // A battery broadcast at level 50 of scale 100, which the screen turns into the level of
        // the battery icon's clip layer.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
        ImageView battery = activity.findViewById(R.id.play_ctrl_battery_iv);
        assertEquals(4921, ((LayerDrawable) battery.getDrawable()).findDrawableByLayerId(R.id.clip_battery_level).getLevel());
        // The clock shows as two digits, a colon and two digits.
        assertTrue(((TextView) activity.findViewById(R.id.play_ctrl_time_tv)).getText().toString().matches("\\d\\d:\\d\\d"));

        int orientation = activity.getRequestedOrientation();
        // corner_start changes the requested orientation.
        activity.findViewById(R.id.play_ctrl_corner_start_iv).performClick();
        await(() -> activity.getRequestedOrientation() != orientation);

        int fit = screen.currentItem().scanState;
        // orientation_iv flips scanState, and the toast follows the old value: fit 1 gives the off
        // text, and any other value gives the on text.
        activity.findViewById(R.id.play_ctrl_orientation_iv).performClick();
        await(() -> screen.currentItem().scanState != fit);
        assertEquals(activity.getString(fit == 1 ? R.string.inter_eyeshield_off : R.string.inter_eyeshield_on), ShadowToast.getTextOfLatestToast());

        // The favourite button adds the video to the liked list, which then holds one entry.
        activity.findViewById(R.id.play_ctrl_favorite_iv).performClick();
        await(() -> VideoDetailManager.getInstance().getLiked().size() == 1);

        // The seek bar goes to where the finger lifts: half of a minute.
        SeekBar seek = activity.findViewById(R.id.play_ctrl_progress_sb);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        // Replays a drag through the bar's own listener: start, a user change to 500, then stop,
        // on which the seek is taken.
        drag.onStartTrackingTouch(seek);
        drag.onProgressChanged(seek, 500, true);
        drag.onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.mediaController().getCurrentPosition() >= 30000);

        // The playlist panel's other row plays it.
        activity.findViewById(R.id.play_ctrl_fullscreen_iv).performClick();
        // play_ctrl_fullscreen_iv opens the playlist panel; sorted by name, its row 1 is m.mp4.
        RecyclerView playlist = activity.findViewById(R.id.rv_play_list);
        await(() -> playlist.getVisibility() == View.VISIBLE);
        row(playlist, 1).itemView.performClick();
        TextView title = activity.findViewById(R.id.play_ctrl_title_tv);
        await(() -> "m.mp4".equals(title.getText().toString()) && screen.playState().isStarted());

        // Locked, the bars stay hidden and a double tap no longer pauses.
        activity.findViewById(R.id.play_ctrl_corner_end_iv).performClick();
        // corner_end_iv locks the controls.
        await(() -> screen.controlBar().isLocked());
        float x = screen.getWidth() * 0.5f + 1;
        float y = screen.getHeight() * 0.5f;
        doubleTap(screen, x, y);
        // Half a second would let a double tap's pause run if it were taken; playback must
        // continue and the top bar stay gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen.mediaController().isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.play_ctrl_top_bar).getVisibility());

        Thread.sleep(1000);
        activity.findViewById(R.id.play_ctrl_back_iv).performClick();
        // The back button finishes the activity.
        await(activity::isFinishing);
    }

    @Test
    public void swipesSetBrightnessAndPositionTheVolumeBoostsPastItsMaximumWithItsTipAndAPinchZooms() throws Exception {
        File file = video("Movies/z.mp4", "60000");
        // The guide tip over the first video was seen before; it would take the first touch.
        PlayItPrefs.setShowPlayGuide(true);
        PlayActivity activity = view(file);
        PlayNavigationView screen = PlayActivity.getNavigationView(activity);
        await(() -> screen.playState().isStarted() && screen.mediaController().isPlaying());
        float w = screen.getWidth();
        float h = screen.getHeight();

        // Upwards on the left half: the window gets brighter than the device is.
        int brightness = BrightnessHelper.getBrightness(activity);
        // The swipe runs from 70% to 40% of the height at 45% of the width. The window brightness,
        // on a 0 to 1 scale, must then exceed the device value scaled down from 0 to 255.
        swipe(screen, w * 0.45f, h * 0.7f, w * 0.45f, h * 0.4f);
        await(() -> activity.getWindow().getAttributes().screenBrightness > brightness / 255f);

        // Upwards on the right half from the maximum: the stream stays at it, the boost takes the rest, with its tip.
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The stream starts at its maximum, so an upward swipe on the right can only add volume
        // through the boost.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        swipe(screen, w * 0.55f, h * 0.7f, w * 0.55f, h * 0.4f);
        await(() -> activity.getString(R.string.play_gesture_loud_volume_remind).equals(ShadowToast.getTextOfLatestToast()));
        // The stream itself stays at its maximum.
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Rightwards: on lifting, the video seeks ahead (42 s a whole width for a short video).
        long position = screen.mediaController().getCurrentPosition();
        swipe(screen, w * 0.4f, h * 0.5f, w * 0.6f, h * 0.5f);
        shadowOf(Looper.getMainLooper()).idle();
        // The swipe covers a fifth of the width, from 0.4 to 0.6. At 42 s per width that asks for
        // about 8.4 s, above the asserted 8000 ms.
        assertTrue(screen.mediaController().getCurrentPosition() >= position + 8000);

        // Two fingers apart: the picture grows.
        View picture = screen.player().getView();
        long t = SystemClock.uptimeMillis();
        // Finger one goes down first. Step 0 adds finger two as pointer index 1, and each move
        // spreads both fingers 10 px outwards, so the gap grows from 0.1 w to 0.1 w + 80 px.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.45f, h * 0.5f, 0));
        for (int i = 0; i <= 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            screen.dispatchTouchEvent(twoFingers(t, t + i * 20, action, w * 0.45f - i * 10, w * 0.55f + i * 10, h * 0.5f));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The pinch is applied as a scale on the picture view itself.
        assertTrue(picture.getScaleX() > 1);
    }

    private File video(String name, String duration) throws Exception {
        // Creates the file under root and gives it metadata with the duration and the languages
        // eng and fra.
        File file = TestDevice.file(root, name, 100, 0);
        TestDevice.media(file.getPath(), duration, "eng", "fra");
        return file;
    }

    private PlayActivity view(File file) {
        return viewing(file).get();
    }

    /** The player as another app's VIEW intent of the file starts it. */
    private ActivityController<PlayActivity> viewing(File file) {
        // setup() takes the activity through create, start and resume, so playback can begin at
        // once.
        return Robolectric.buildActivity(PlayActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "video/mp4")).setup();
    }

    /** The library's videos by name, as a list screen holds them. */
    private static List<PlayableItem> library() {
        MediaVideoLoader.getInstance().getLocalAlbum(MediaType.VIDEO);
        List<PlayableItem> items = new ArrayList<PlayableItem>(VideoDetailManager.getInstance().getAllSorted());
        // Sorting by display name makes positions predictable, such as a.mp4 before b.mp4.
        items.sort(Comparator.comparing(item -> ((VideoItem) item).getDisplayName()));
        return items;
    }

    private static PlayActivity launch(List<PlayableItem> items, int position) {
        return Robolectric.buildActivity(PlayActivity.class, launchIntent(items, position)).setup().get();
    }

    /** What a list screen starts the player with. */
    private static Intent launchIntent(List<PlayableItem> items, int position) {
        // A plain activity plays the list screen's part: PlayActivity.launch starts from it, and
        // the intent it started is taken back and returned.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        PlayActivity.launch(list, items, position, "test");
        return shadowOf(list).getNextStartedActivity();
    }

    /** Binds a row of the list as it would show. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding a holder directly gives a row with its click handlers set, without
        // waiting for layout.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(row, position);
        return row;
    }

    /** One finger from (x1, y1) to (x2, y2) in five moves, then lifted; the app runs between the events, as on a device. */
    private static void swipe(View screen, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // step runs 0, 0.2, 0.4, 0.6, 0.8 and 1, then stays at 1, so the up event lifts at the
            // end point; events are 20 ms apart, 120 ms in all.
            float step = Math.min(i, 5) / 5f;
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x1 + (x2 - x1) * step, y1 + (y2 - y1) * step, 0));
            // Idling after each event lets handlers posted by the gesture code run in order.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Two taps 80 ms apart at (x, y). */
    private static void doubleTap(View screen, float x, float y) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            // The downs come at t and t+80, each lifted 30 ms later.
            screen.dispatchTouchEvent(MotionEvent.obtain(t + i * 80, t + i * 80, MotionEvent.ACTION_DOWN, x, y, 0));
            screen.dispatchTouchEvent(MotionEvent.obtain(t + i * 80, t + i * 80 + 30, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /** Two fingers at (x0, y) and (x1, y). */
    private static MotionEvent twoFingers(long down, long time, int action, float x0, float x1, float y) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 and 1 match the pointer index 1 that the POINTER_DOWN action names.
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = i == 0 ? x0 : x1;
            at[i].y = y;
        }
        // Two pointers from the arrays above; the remaining arguments are plain zero or one values
        // for meta state, buttons, precision, device, edges, source and flags.
        return MotionEvent.obtain(down, time, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Runs the main looper, giving the workers time, until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds, each advancing the looper clock 100 ms and sleeping 10 ms of real
        // time. That allows at most 30 s of looper time, so several seconds of playback can run
        // inside one wait.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }
}
