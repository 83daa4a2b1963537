/*
 * Opens the play, advanced and subtitle settings screens through the drawer and checks that their
 * controls read and write the values the rest of the app reads. On the play screen, each row's
 * click must flip both its widget and the FeatureConfig getter. On the advanced screen, the
 * confirm dialogs must act only on OK, and reset must restore the values changed beforehand. On
 * the subtitle screen, the dialogs must save on OK and drop edits on Cancel. Dialogs are found by
 * fragment tag after the main looper runs.
 */
package com.talnero.playit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.talnero.playit.settings.playset.PlaysetActivity;
import com.talnero.playit.settings.regular.RegularSetActivity;
import com.talnero.playit.settings.subtitle.SubsetActivitity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.BooleanSupplier;

/** The play, advanced and subtitle settings screens, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * External storage directory from TestDevice.setUp, where the test media files are written.
     */
    private File root;

    @Before
    public void setUp() throws Exception {
        root = TestDevice.setUp();
    }

    @Test
    public void playSettingsStoreEachSwitchWhereThePlayerReadsIt() {
        PlaysetActivity screen = Ui.openFromDrawer("navi_id_player", PlaysetActivity.class).get();
        // Each row holds the clickable layout, the switch or checkbox inside it, and the getter
        // that reads the stored value. The click goes to the layout, so the row's own handler is
        // what is checked.
        Object[][] rows = {
                {R.id.screen_auto_rotate_layout, R.id.screen_auto_rotate, (BooleanSupplier) FeatureConfig::isAutoRotate},
                {R.id.resume_play_layout, R.id.resume_play_switch, (BooleanSupplier) FeatureConfig::isResumeProgressEnabled},
                {R.id.auto_play_next_layout, R.id.auto_play_next_switch, (BooleanSupplier) FeatureConfig::isAutoResume},
                {R.id.play_background_layout, R.id.play_background_switch, (BooleanSupplier) FeatureConfig::isFloatingWindowEnabled},
                {R.id.keep_history_list_layout, R.id.keep_history_list_switch, (BooleanSupplier) FeatureConfig::isHistoryTimeEnabled},
                {R.id.ignore_error_msg_layout, R.id.ignore_error_msg_switch, (BooleanSupplier) FeatureConfig::isIgnoreErrorMsgEnabled},
                {R.id.search_for_position_layout, R.id.search_for_position_checkbox, (BooleanSupplier) FeatureConfig::isSeekGestureEnabled},
                {R.id.double_tap_layout, R.id.double_tap_checkbox, (BooleanSupplier) FeatureConfig::isTapToggleEnabled},
                {R.id.bright_change_layout, R.id.bright_change_checkbox, (BooleanSupplier) FeatureConfig::isBrightnessGestureEnabled},
                {R.id.volume_change_layout, R.id.volume_change_checkbox, (BooleanSupplier) FeatureConfig::isVolumeGestureEnabled},
                {R.id.forward_layout, R.id.forward_backward_checkbox, (BooleanSupplier) FeatureConfig::isProgressGestureEnabled},
                {R.id.zoom_layout, R.id.zoom_checkbox, (BooleanSupplier) FeatureConfig::isZoomGestureEnabled},
        };
        // Works from whichever value a setting starts with: the widget must match the store, then
        // one row click must flip both.
        for (Object[] row : rows) {
            CompoundButton widget = screen.findViewById((int) row[1]);
            BooleanSupplier stored = (BooleanSupplier) row[2];
            boolean before = widget.isChecked();
            assertEquals(stored.getAsBoolean(), before);
            screen.findViewById((int) row[0]).performClick();
            assertEquals(!before, widget.isChecked());
            assertEquals(!before, stored.getAsBoolean());
        }
        // A tap on the zoom checkbox itself, not its row, is expected to leave zoom gestures
        // enabled.
        screen.findViewById(R.id.zoom_checkbox).performClick();
        assertTrue(FeatureConfig.isZoomGestureEnabled());

        // A second screen must read the toggled values back from storage, not from the first
        // screen's widgets.
        PlaysetActivity again = Ui.openFromDrawer("navi_id_player", PlaysetActivity.class).get();
        assertTrue(((CompoundButton) again.findViewById(R.id.play_background_switch)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.volume_change_checkbox)).isChecked());
        // The left action must close the screen.
        again.findViewById(R.id.action_left).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void advancedSettingsSwitchesAndTheirConfirmedActions() throws Exception {
        // One video, played now so it is in the history, plus a cached thumbnail and two settings
        // turned off, gives each confirm dialog and the reset something to undo.
        TestDevice.file(root, "Movies/a.mp4", 10, 0);
        MediaVideoLoader.getInstance().getLocalAlbum(MediaType.VIDEO);
        VideoItem played = VideoDetailManager.getInstance().getAllSorted().get(0);
        played.hisPlayTime = System.currentTimeMillis();
        VideoDetailManager.getInstance().saveVideo(played);
        ImageLoader.getInstance().memoryCache.put("a.mp4", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        FeatureConfig.setZoomEnabled(false);
        SubtitleSettings.setDisplayEnabled(false);

        ActivityController<RegularSetActivity> controller = Ui.openFromDrawer("navi_id_setting", RegularSetActivity.class);
        RegularSetActivity screen = controller.get();
        CompoundButton rescan = screen.findViewById(R.id.auto_rescan_switch);
        // Auto-rescan starts on; the reset at the end must turn it back on.
        assertTrue(rescan.isChecked());
        screen.findViewById(R.id.auto_rescan_layout).performClick();
        assertFalse(FeatureConfig.isAutoRescan());
        screen.findViewById(R.id.cache_thumbnail_layout).performClick();
        assertFalse(FeatureConfig.isThumbnailEnabled());
        screen.findViewById(R.id.delete_subtitle_file_layout).performClick();
        assertTrue(FeatureConfig.isDeleteSubtitleFileEnabled());

        // Cancel keeps the history; OK empties it.
        answer(screen, R.id.clear_history_layout, "clear_history", R.id.btn_negative);
        assertEquals(1, VideoDetailManager.getInstance().getHistory().size());
        answer(screen, R.id.clear_history_layout, "clear_history", R.id.btn_positive);
        // Clearing finishes asynchronously, so the test polls until the history is empty and the
        // wheel progress bar is hidden again.
        Ui.await(() -> VideoDetailManager.getInstance().getHistory().isEmpty()
                && screen.findViewById(R.id.wheel_progress_bar).getVisibility() == View.GONE);

        answer(screen, R.id.clear_thumbnail_cache_layout, "clear_thumb_cache", R.id.btn_positive);
        // OK on the thumbnail dialog must evict the bitmap cached under a.mp4 from memory.
        assertEquals(null, ImageLoader.getInstance().memoryCache.get("a.mp4"));

        answer(screen, R.id.reset_default_layout, "reset_default", R.id.btn_positive);
        // The switch may update only after the reset has run, so this polls for it before checking
        // the values turned off or on earlier.
        Ui.await(rescan::isChecked);
        assertTrue(FeatureConfig.isZoomGestureEnabled());
        assertFalse(FeatureConfig.isDeleteSubtitleFileEnabled());
        assertTrue(SubtitleSettings.isCaptionEnabled());
    }

    @Test
    public void subtitleDialogsSaveOnOkAndDropTheChangeOnCancel() {
        SubsetActivitity screen = Ui.openFromDrawer("navi_id_subtitle", SubsetActivitity.class).get();
        // The style dialog is tagged SubtitleText. The expected saved values are font size 4 from
        // size progress 3, outline 12 from stroke progress 4, and colour 7 from the background
        // colour button.
        View style = open(screen, R.id.subtitle_text, "SubtitleText");
        style.findViewById(R.id.subtitle_text_bold).performClick();
        ((SeekBar) style.findViewById(R.id.subtitle_text_size_seekbar)).setProgress(3);
        ((SeekBar) style.findViewById(R.id.stroke_size_seekbar)).setProgress(4);
        style.findViewById(R.id.button_bg_color).performClick();
        style.findViewById(R.id.btn_positive).performClick();
        CaptionSettings saved = SubtitleSettings.getCaptionStyle();
        assertTrue(saved.isBold());
        assertEquals(4, saved.getFontSize());
        assertEquals(12, saved.getOutline());
        assertEquals(7, saved.getColor());

        View layout = open(screen, R.id.subtitle_layout, "SubtitleLayout");
        layout.findViewById(R.id.top_caption).performClick();
        ((SeekBar) layout.findViewById(R.id.subtitle_location_seekbar)).setProgress(4);
        // Cancel must keep the stored gravity 12 and location 1 despite the top-caption tap and
        // location progress 4.
        layout.findViewById(R.id.btn_negative).performClick();
        assertEquals(12, SubtitleSettings.getCaptionStyle().getGravity());
        assertEquals(1, SubtitleSettings.getCaptionLocation());
        // Cancel dismissed the dialog, so it is opened again for the same edits.
        layout = open(screen, R.id.subtitle_layout, "SubtitleLayout");
        layout.findViewById(R.id.top_caption).performClick();
        ((SeekBar) layout.findViewById(R.id.subtitle_location_seekbar)).setProgress(4);
        layout.findViewById(R.id.btn_positive).performClick();
        // With OK the same edits store gravity 11 and location 5.
        assertEquals(11, SubtitleSettings.getCaptionStyle().getGravity());
        assertEquals(5, SubtitleSettings.getCaptionLocation());

        // One tap on the display row is expected to turn subtitles off.
        screen.findViewById(R.id.subtitle_display).performClick();
        assertFalse(SubtitleSettings.isCaptionEnabled());
    }

    /** Taps a row and returns the view of the dialog it opens. */
    private static View open(FragmentActivity screen, int row, String tag) {
        screen.findViewById(row).performClick();
        Ui.idle();
        return ((MessageDialog) screen.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /**
     * Idles after the tap so the button's action and the dismissal run before the caller asserts.
     */
    private static void answer(FragmentActivity screen, int row, String tag, int button) {
        open(screen, row, tag).findViewById(button).performClick();
        Ui.idle();
    }
}
