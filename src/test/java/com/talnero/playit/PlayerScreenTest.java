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
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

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
import java.util.List;
import java.util.function.BooleanSupplier;

/** The player screen as the app starts it, on the ijkplayer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File root;

    @Before
    public void setUp() throws Exception {
        root = TestDevice.setUp();
        RemoteConfig.getInstance().setDefaults(Collections.<String, Object>singletonMap("scan_file_by_disk", true));
    }

    @Test
    public void launchFromTheListPlaysWithTitleDurationAndAdvancingPosition() throws Exception {
        video("Movies/a.mp4", "8000");
        video("Movies/b.mp4", "6000");
        MediaVideoLoader.getInstance().getLocalAlbum(MediaType.VIDEO);
        List<MediaItem3> items = new ArrayList<MediaItem3>(VideoDetailManager.getInstance().getByAlbum(
                VideoDetailManager.getInstance().getAllSorted().get(0).albumId + ""));
        // The lists launch the player from their activity.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        PlayActivity.launch(list, items, 0, "test");
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        TextView title = activity.findViewById(R.id.play_ctrl_title_tv);
        TextView duration = activity.findViewById(R.id.play_ctrl_duration_tv);
        TextView current = activity.findViewById(R.id.play_ctrl_current_tv);
        await(() -> "00:00:01".equals(current.getText().toString()) || current.getText().toString().compareTo("00:00:01") > 0);
        assertEquals(((VideoItem) items.get(0)).getDisplayName(), title.getText().toString());
        assertEquals(title.getText().toString().equals("a.mp4") ? "00:00:08" : "00:00:06", duration.getText().toString());
    }

    @Test
    public void aViewIntentOfAnotherAppPlaysItsFileOrContentUri() throws Exception {
        File file = video("Download/c.mp4", "5000");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "video/mp4");
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, view).setup().get();
        TextView title = activity.findViewById(R.id.play_ctrl_title_tv);
        TextView duration = activity.findViewById(R.id.play_ctrl_duration_tv);
        await(() -> "c.mp4".equals(title.getText().toString()) && "00:00:05".equals(duration.getText().toString()));

        // The same from a content: uri of the media provider.
        File other = video("Download/d.mp4", "7000");
        Uri content;
        try (Cursor row = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] {"_id"},
                "_data = ?", new String[] {other.getPath()}, null)) {
            assertTrue(row.moveToFirst());
            content = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row.getLong(0));
        }
        PlayActivity second = Robolectric.buildActivity(PlayActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(content, "video/mp4")).setup().get();
        TextView secondTitle = second.findViewById(R.id.play_ctrl_title_tv);
        await(() -> "d.mp4".equals(secondTitle.getText().toString())
                && PlayActivity.getNavigationView(second).mediaController().isPlaying());
    }

    @Test
    public void aSubtitleBesideTheVideoShowsInTimeAndTheSwitchHidesIt() throws Exception {
        SubtitleSettings.setEnabled(true);
        File file = video("Movies/s.mp4", "10000");
        try (FileOutputStream out = new FileOutputStream(new File(file.getParentFile(), "s.srt"))) {
            out.write("1\n00:00:02,000 --> 00:00:04,000\nHello there\n\n".getBytes(StandardCharsets.UTF_8));
        }
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "video/mp4")).setup().get();
        View caption = activity.findViewById(R.id.play_caption_view);
        TextView text = activity.findViewById(R.id.subtitle_text_view);
        TextView current = activity.findViewById(R.id.play_ctrl_current_tv);
        await(() -> current.getText().toString().equals("00:00:01"));
        assertEquals("", text.getText().toString().trim());
        await(() -> text.getText().toString().contains("Hello there"));
        assertEquals(View.VISIBLE, caption.getVisibility());

        CompoundButton onOff = activity.findViewById(R.id.sw_subtitle);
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
        subs.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(subs, "other.srt"))) {
            out.write("1\n00:00:00,000 --> 00:00:09,000\nChosen line\n\n".getBytes(StandardCharsets.UTF_8));
        }
        TestDevice.file(subs, "notes.txt", 10, 0);
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "video/mp4")).setup().get();
        TextView current = activity.findViewById(R.id.play_ctrl_current_tv);
        await(() -> current.getText().toString().equals("00:00:01"));

        activity.findViewById(R.id.ic_pause).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("") != null);
        shadowOf(Looper.getMainLooper()).idle();
        FileChooserDialog chooser = (FileChooserDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        ViewGroup frame = chooser.getView().findViewById(R.id.content_frame);
        RecyclerView list = (RecyclerView) frame.getChildAt(0);
        FileAdapter files = (FileAdapter) list.getAdapter();
        // The video's folder: the parent row and the subs folder; the video itself is no subtitle.
        assertEquals(2, files.getItemCount());
        click(list, 1);
        // Inside subs: the parent row and other.srt, not notes.txt.
        assertEquals(2, files.getItemCount());
        assertEquals("other.srt", files.items[0].getName());
        click(list, 1);
        TextView text = activity.findViewById(R.id.subtitle_text_view);
        await(() -> text.getText().toString().contains("Chosen line"));
        await(() -> PlayActivity.getNavigationView(activity).mediaController().isPlaying());
    }

    @Test
    public void controlsPlayPauseAndStepAndTheEndGoesOnThenShowsTheAwaitView() throws Exception {
        video("Movies/a.mp4", "3000");
        video("Movies/b.mp4", "3000");
        MediaVideoLoader.getInstance().getLocalAlbum(MediaType.VIDEO);
        List<MediaItem3> items = new ArrayList<MediaItem3>(VideoDetailManager.getInstance().getAllSorted());
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        PlayActivity.launch(list, items, 0, "test");
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        MediaController player = PlayActivity.getNavigationView(activity).mediaController();
        TextView title = activity.findViewById(R.id.play_ctrl_title_tv);
        String first = ((VideoItem) items.get(0)).getDisplayName();
        String second = ((VideoItem) items.get(1)).getDisplayName();
        await(() -> player.isPlaying() && PlayActivity.getNavigationView(activity).playState().isPlaying());
        assertEquals(first, title.getText().toString());

        activity.findViewById(R.id.play_ctrl_play_iv).performClick();
        await(() -> !player.isPlaying());
        activity.findViewById(R.id.play_ctrl_play_iv).performClick();
        await(player::isPlaying);
        activity.findViewById(R.id.play_ctrl_rewind_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.play_no_preivous_tips), ShadowToast.getTextOfLatestToast());

        // The end of the first plays the second (auto play next is on by default).
        await(() -> second.equals(title.getText().toString()));
        await(() -> PlayActivity.getNavigationView(activity).playState().isPlaying());
        activity.findViewById(R.id.play_ctrl_forward_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.play_no_next_tips), ShadowToast.getTextOfLatestToast());
        // The end of the last shows the await view, whose replay row plays it again.
        View await = activity.findViewById(R.id.play_next_ready);
        await(() -> await.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.play_playlist_back_iv).performClick();
        await(() -> await.getVisibility() != View.VISIBLE && player.isPlaying());
        assertEquals(second, title.getText().toString());
    }

    @Test
    public void panelsSwitchAndMuteAudioTracksShareTheVideoAndToggleEyeProtection() throws Exception {
        File file = video("Movies/t.mp4", "20000");
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "video/mp4")).setup().get();
        PlayNavigationView screen = PlayActivity.getNavigationView(activity);
        await(() -> screen.playState().isPlaying());

        activity.findViewById(R.id.ic_completion).performClick();
        ViewGroup tracks = activity.findViewById(R.id.ly_track_container);
        await(() -> tracks.getChildCount() == 3);
        tracks.getChildAt(1).performClick();
        await(() -> screen.session().getSelectedTrack() == 2);
        assertEquals(2, screen.currentItem().playIndex);
        tracks.getChildAt(2).performClick();
        await(() -> screen.currentItem().playIndex == -1);

        ComponentName app = new ComponentName("com.example.share", "com.example.share.Send");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("video/*");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, send);
        activity.findViewById(R.id.ic_resume).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("PlayNavigationView.ShareDialog") != null);
        shadowOf(Looper.getMainLooper()).idle();
        ChoiceDialog choice = (ChoiceDialog) activity.getSupportFragmentManager().findFragmentByTag("PlayNavigationView.ShareDialog");
        ListView apps = (ListView) ((ViewGroup) choice.getView().findViewById(R.id.content_frame)).getChildAt(0);
        apps.performItemClick(null, 0, 0);
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(app, shared.getComponent());
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getParcelableExtra(Intent.EXTRA_STREAM) != null);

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
        ActivityController<PlayActivity> screen = Robolectric.buildActivity(PlayActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "video/mp4")).setup();
        MediaController player = PlayActivity.getNavigationView(screen.get()).mediaController();
        await(() -> player.isPlaying() && PlayActivity.getNavigationView(screen.get()).playState().isPlaying());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        await(() -> !player.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        await(player::isPlaying);

        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        await(() -> !player.isPlaying());
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        new MediaActionReceiver().onReceive(app, button);
        await(player::isPlaying);

        screen.pause();
        await(() -> !player.isPlaying());
        screen.resume();
        await(player::isPlaying);
    }

    @Test
    public void tapShowsTheBarsThatHideAgainDoubleTapPausesAndASwipeOnTheRightRaisesTheVolume() throws Exception {
        File file = video("Movies/g.mp4", "60000");
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "video/mp4")).setup().get();
        PlayNavigationView screen = PlayActivity.getNavigationView(activity);
        await(() -> screen.playState().isPlaying() && screen.mediaController().isPlaying());
        View top = activity.findViewById(R.id.play_ctrl_top_bar);
        int width = screen.getWidth();
        int height = screen.getHeight();
        float x = width * 0.5f + 1;
        float y = height * 0.5f;

        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        await(() -> top.getVisibility() == View.VISIBLE);
        await(() -> top.getVisibility() != View.VISIBLE);

        t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t + 80, t + 80, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t + 80, t + 110, MotionEvent.ACTION_UP, x, y, 0));
        await(() -> !screen.mediaController().isPlaying());
        screen.mediaController().resume();

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y + 20, 0));
        for (int i = 1; i <= 5; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + 20 - i * 10, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 30, 0));
        await(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) > before);
    }

    @Test
    public void theNewFeatureReminderShowsOnce20SecondsInWhenItsTypeIsSet() throws Exception {
        File file = video("Movies/n.mp4", "120000");
        new PreferenceStore(app).put("new_feature_dialog_type", 2);
        PlayItPrefs.setShowPlayGuide(true);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "video/mp4");
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, view).setup().get();
        MediaController player = PlayActivity.getNavigationView(activity).mediaController();
        await(player::isPlaying);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("MainActivity.showNewFeatureRemind") != null);
        assertTrue(!player.isPlaying());

        PlayActivity again = Robolectric.buildActivity(PlayActivity.class, view).setup().get();
        await(() -> PlayActivity.getNavigationView(again).mediaController().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertTrue(again.getSupportFragmentManager().findFragmentByTag("MainActivity.showNewFeatureRemind") == null);
    }

    private File video(String name, String duration) throws Exception {
        File file = TestDevice.file(root, name, 100, 0);
        TestDevice.media(file.getPath(), duration, "eng", "fra");
        return file;
    }

    /** Binds a row of the list as it would show, and taps it. */
    private static void click(RecyclerView list, int position) {
        FileAdapter files = (FileAdapter) list.getAdapter();
        ItemViewHolder row = (ItemViewHolder) files.onCreateViewHolder(list, files.getItemViewType(position));
        files.onBindViewHolder(row, position);
        row.rowView.performClick();
    }

    /** Runs the main looper, giving the workers time, until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
