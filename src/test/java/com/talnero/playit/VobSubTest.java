package com.talnero.playit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.talnero.playit.caption.CaptionImageView;
import com.talnero.playit.caption.CaptionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** VobSub subtitles: an .idx/.sub pair loaded as the player does, its images decoded by the native library. */
@RunWith(RobolectricTestRunner.class)
public class VobSubTest {
    /**
     * One pack holding one subpicture unit: a 4x2 image whose top line is 2 pixels of colour 1 and 2 of
     * colour 2, and whose bottom line is colour 0 to its end; shown at once, hidden after stop * 1024 ticks.
     */
    private static byte[] pack(int stop) {
        byte[] unit = {0, 37, 0, 7, (byte) 0x9A, 0, 0,
                0, 0, 0, 31, 0x01, 0x03, 0x32, 0x10, 0x04, (byte) 0xFF, (byte) 0xF0,
                0x05, 0, 0, 3, 0, 0, 1, 0x06, 0, 4, 0, 5, (byte) 0xFF,
                0, (byte) stop, 0, 31, 0x02, (byte) 0xFF};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{0, 0, 1, (byte) 0xBA, 0x44, 0, 4, 0, 4, 1, 1, (byte) 0x89, (byte) 0xC3, (byte) 0xF8,
                0, 0, 1, (byte) 0xBD, 0, (byte) (unit.length + 9), (byte) 0x81, (byte) 0x80, 5, 0x21, 0, 1, 0, 1, 0x20});
        out.writeBytes(unit);
        return out.toByteArray();
    }

    /** A video with subpictures at 1 s and 5 s, the second one 66 bytes (one pack) into the .sub, loaded as CaptionLoadTask does. */
    private static CaptionTrack load(String name, byte[] sub) throws Exception {
        File dir = new File(TestDevice.setUp(), "Movies");
        TestDevice.file(dir, name + ".mp4", 24, 0);
        Files.write(new File(dir, name + ".sub").toPath(), sub);
        Files.writeString(new File(dir, name + ".idx").toPath(), "# VobSub index file, v7 (do not modify this line!)\nsize: 720x480\n"
                + "palette: 000000, ffffff, 808080, 404040, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0\n# English\n"
                + "id: en, index: 0\ntimestamp: 00:00:01:000, filepos: 000000000\n"
                + "timestamp: 00:00:05:000, filepos: 000000042\n");
        return CaptionManager.INSTANCE.get("test").loadCaptionByName(name + ".mp4", 0f);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void decodedImageIsShownInsideItsDisplayTime() throws Exception {
        ByteArrayOutputStream sub = new ByteArrayOutputStream();
        sub.writeBytes(pack(88));
        sub.writeBytes(pack(176));
        CaptionTrack track = load("clip", sub.toByteArray());
        // The index alone gives an entry for all but the last timestamp; the decoded times give both.
        waitFor(() -> track.captions.size() == 2);
        assertEquals(2001, track.captions.get(1000).end.getMilliseconds());

        // As the player's caption view: image mode, then position ticks a second ahead and inside.
        CaptionView view = new CaptionView(RuntimeEnvironment.getApplication());
        view.setCaptionType(track.autoWrap ? 1 : 2);
        view.setCaption(track);
        CaptionImageView imageView = view.findViewById(R.id.subtitle_image_view);
        view.setPosition(300);
        waitFor(() -> !imageView.bitmapCache.isEmpty());
        view.setPosition(1300);
        Bitmap image = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(4, image.getWidth());
        assertEquals(2, image.getHeight());
        assertEquals(0xFFFFFFFF, image.getPixel(0, 0));
        assertEquals(0, image.getPixel(0, 1));
    }

    @Test
    public void subNotMatchingItsIdxIsReportedAndKeepsTheIndexTimes() throws Exception {
        // The .sub lacks the second subpicture that the .idx points to.
        CaptionTrack track = load("short", pack(88));
        waitFor(() -> ShadowLog.getLogsForTag("ParseReporter").stream()
                .anyMatch(log -> log.msg.contains("Couldn't open VobSub files")));
        assertEquals(1, track.captions.size());
        assertEquals(4000, track.captions.get(1000).end.getMilliseconds());
    }
}
