/*
 * Exercises MediaController end to end. setUp wires an IjkPlayerImpl, an AudioFocusHelper, a
 * Playlist and a Recorder listener into the controller, and each test then makes the calls the
 * player screen makes. Progress reports flow back through the progress listener into tick. Every
 * other recorded callback lands as a text line in events, which await consumes in arrival order.
 * The Recorder also acts at the end of an item by asking the playlist for the next one, so
 * reaching the end of first.mp4 starts second.mp4 without the test calling anything.
 */
package com.talnero.playit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

/** MediaController driven as the player screen drives it, over IjkPlayerImpl and the ijkplayer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MediaControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Event lines in arrival order, such as "playing first.mp4"; await removes each matched line
     * together with every line before it.
     */
    private final List<String> events = new ArrayList<>();
    private final Item first = new Item("/sdcard/Movies/first.mp4");
    private final Item second = new Item("/sdcard/Movies/second.mp4");
    private IjkPlayerImpl player;
    private Playlist playlist;
    private MediaController controller;
    /**
     * Last position reported by the progress listener; -1 means no report has arrived yet.
     */
    private int tick = -1;

    @Before
    public void setUp() {
        // Both files get metadata with durations of 4000 and 6000 ms and the audio languages eng
        // and fra, so getDuration can be checked per item.
        video(first.getUrl(), "4000");
        video(second.getUrl(), "6000");
        player = new IjkPlayerImpl(app, 10);
        AudioFocusHelper audioFocus = new AudioFocusHelper(app, player);
        audioFocus.configure(true, change -> { });
        player.setInfoListener((mp, what, extra) -> {
            // Info code 3 is taken as the first frame. The lambda reads the controller field only
            // when called, so it works although the controller is assigned further down.
            if (what == 3) {
                controller.onFirstFrame();
            }
            return false;
        });
        playlist = new Playlist();
        controller = new MediaController(app);
        controller.setAudioFocus(audioFocus);
        controller.setPlaybackListener(new Recorder());
        controller.setPlaylist(playlist);
        controller.setProgressListener((url, position, total) -> tick = position);
        // The list is installed before any test picks an item, with first passed as the current
        // one.
        controller.setItems(Arrays.asList(first, second), first);
    }

    @Test
    public void playsPausesSeeksAndGoesOnToTheNextAtTheEnd() {
        controller.setItem(first);
        controller.setStartPosition(0);
        await("playing first.mp4");
        assertTrue(controller.isPlaying());
        assertEquals(4000, controller.getDuration());
        // The main looper's clock moves 1000 ms and the position follows it exactly; tick only
        // needs one report of at least 500.
        advance(1000);
        assertEquals(1000, controller.getCurrentPosition());
        assertTrue(tick >= 500);

        controller.pause();
        await("paused first.mp4");
        // While paused the clock still moves, yet the position stays at 1000.
        advance(1000);
        assertFalse(controller.isPlaying());
        assertEquals(1000, controller.getCurrentPosition());
        controller.resume();
        // Resume adds no event, so the test advances the clock instead of awaiting: 1000 + 500
        // gives 1500.
        advance(500);
        assertEquals(1500, controller.getCurrentPosition());

        controller.seekTo(3000);
        await("seek first.mp4 3000");
        assertEquals(3000, controller.getCurrentPosition());
        // From 3000, one more second reaches the 4000 ms duration, so the item stops and the
        // Recorder moves on to second.mp4.
        advance(1000);
        await("stopped");
        await("playing second.mp4");
        assertSame(second, playlist.getCurrent());
        assertEquals(6000, controller.getDuration());
    }

    @Test
    public void previousAndNextStayWithinTheListAndAnAudioTrackCanBeChosen() {
        controller.setItem(first);
        await("playing first.mp4");
        // The screen offers no previous at index 0 and no next when hasNextItem is false.
        assertEquals(0, playlist.getCurrentIndex());
        assertTrue(playlist.hasNextItem());
        controller.setItem(playlist.nextItem());
        await("playing second.mp4");
        assertEquals(1, playlist.getCurrentIndex());
        assertFalse(playlist.hasNextItem());
        controller.setItem(playlist.previousItem());
        await("playing first.mp4");
        assertEquals(0, playlist.getCurrentIndex());

        IjkTrackInfo[] tracks = player.getTrackInfo();
        // The languages passed to video() surface as track info: index 2 is the audio track tagged
        // fra, while index 1 starts selected.
        assertEquals(IjkTrackInfo.MEDIA_TRACK_TYPE_AUDIO, tracks[2].getTrackType());
        assertEquals("fra", tracks[2].getLanguage());
        assertEquals(1, player.getSelectedTrack());
        player.selectTrack(2);
        assertEquals(2, player.getSelectedTrack());
    }

    @Test
    public void aVideoThatCannotBeOpenedReachesTheErrorCallback() {
        // No metadata: the device's retriever finds no duration in it.
        Item broken = new Item("/sdcard/Movies/broken.mp4");
        controller.setItems(Arrays.asList(broken, first), broken);
        controller.setItem(broken);
        // The controller reports the failure with code -1 and the player stays unprepared, yet
        // choosing another item afterwards still plays.
        await("error broken.mp4 -1");
        assertFalse(player.isPrepared());
        controller.setItem(first);
        await("playing first.mp4");
    }

    private static void video(String path, String duration) {
        TestDevice.media(path, duration, "eng", "fra");
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, giving the loading worker time, until the event comes; drops it and those before. */
    private void await(String event) {
        // At most 500 rounds of idling plus a 10 ms sleep, about five seconds of real time, so
        // work finishing off the main thread can post back.
        for (int i = 0; i < 500 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no " + event + " in " + events, events.contains(event));
        // Clearing through the match means a second await for the same text needs a new event. For
        // example, with events [started first.mp4, playing first.mp4], awaiting the playing line
        // leaves the list empty.
        events.subList(0, events.indexOf(event) + 1).clear();
    }

    private static class Item implements PlayableItem {
        private final String url;

        Item(String url) {
            this.url = url;
        }

        @Override
        public String getTitle() {
            // The title is the text after the last slash, so "/sdcard/Movies/first.mp4" gives
            // "first.mp4". A url with no slash is returned whole, because lastIndexOf gives -1.
            return url.substring(url.lastIndexOf('/') + 1);
        }

        @Override
        public String getUrl() {
            return url;
        }
    }

    /** Records the events and, at the end, goes on as the screen does with auto play next. */
    private class Recorder implements PlaybackListener {
        @Override
        public void onStarted(PlayableItem item) {
            events.add("started " + item.getTitle());
        }

        @Override
        public void onPlaying(PlayableItem item, boolean crossPlay) {
            events.add("playing " + item.getTitle());
        }

        @Override
        public void onPaused(PlayableItem item) {
            events.add("paused " + item.getTitle());
        }

        @Override
        public void onPositionChanged(PlayableItem item, long position) {
            events.add("seek " + item.getTitle() + " " + position);
        }

        @Override
        public void onStopped() {
            events.add("stopped");
            // On the last item hasNextItem is false, so playback ends after "stopped" with nothing
            // more queued.
            if (playlist.hasNextItem()) {
                controller.setItem(playlist.nextItem());
            }
        }

        @Override
        public void onError(PlayableItem item, int errorCode) {
            events.add("error " + item.getTitle() + " " + errorCode);
        }

        /**
         * This callback and those below add no event, so await can never match them.
         */
        @Override
        public void onResumed(PlayableItem item) {
        }

        @Override
        public void onCompleted(PlayableItem item) {
        }

        @Override
        public void onFailed(PlayableItem item) {
        }

        @Override
        public void onSkipped(PlayableItem item) {
        }
    }
}
