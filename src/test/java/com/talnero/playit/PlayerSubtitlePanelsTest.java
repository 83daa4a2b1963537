package com.talnero.playit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.talnero.playit.play.PlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** The player's subtitle style and layout panels, opened from its drawer as the user does. */
@RunWith(RobolectricTestRunner.class)
public class PlayerSubtitlePanelsTest {
    @Test
    public void theStyleAndLayoutPanelsRestyleAndMoveTheShownCaptionAtOnce() throws Exception {
        File file = TestDevice.file(TestDevice.setUp(), "Movies/p.mp4", 100, 0);
        TestDevice.media(file.getPath(), "10000", "eng");
        try (FileOutputStream out = new FileOutputStream(new File(file.getParentFile(), "p.srt"))) {
            out.write("1\n00:00:00,000 --> 00:00:09,000\nStyled line\n\n".getBytes(StandardCharsets.UTF_8));
        }
        SubtitleSettings.resetSettings();
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "video/mp4")).setup().get();
        View caption = activity.findViewById(R.id.play_caption_view);
        TextView text = activity.findViewById(R.id.subtitle_text_view);
        Ui.await(() -> text.getText().toString().contains("Styled line"));
        float size = text.getTextSize();
        int margin = ((FrameLayout.LayoutParams) caption.getLayoutParams()).bottomMargin;

        // The menu button opens the drawer's main panel, whose style row opens the subtitle panel.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        View slide = activity.findViewById(R.id.play_slide_view);
        activity.findViewById(R.id.play_ctrl_menu_iv).performClick();
        Ui.await(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(slide); });
        activity.findViewById(R.id.ic_prepare).performClick();
        View panel = activity.findViewById(R.id.ly_subtitle_cpanel);
        Ui.await(() -> { drawer.computeScroll(); return panel.getVisibility() == View.VISIBLE && drawer.isDrawerOpen(slide); });

        ((SeekBar) activity.findViewById(R.id.subtitle_text_size_seekbar)).setProgress(3);
        activity.findViewById(R.id.button_edge_color).performClick();
        Ui.idle();
        assertEquals(4, SubtitleSettings.getFontSize());
        assertTrue(text.getTextSize() + " after " + size, text.getTextSize() > size);
        text.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        assertEquals(activity.getColor(R.color.caption_color_green), text.getCurrentTextColor());

        activity.findViewById(R.id.ly_subtitle_set_layout).performClick();
        activity.findViewById(R.id.top_caption).performClick();
        ((SeekBar) activity.findViewById(R.id.subtitle_location_seekbar)).setProgress(4);
        Ui.idle();
        assertEquals(11, SubtitleSettings.getCaptionSettings().getMarginRight());
        assertEquals(5, SubtitleSettings.getCaptionOffset());
        assertEquals(Gravity.START | Gravity.CENTER_VERTICAL, text.getGravity());
        assertTrue(((FrameLayout.LayoutParams) caption.getLayoutParams()).bottomMargin > margin);
    }
}
