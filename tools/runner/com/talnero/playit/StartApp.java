/*
 * Runs the app once under Robolectric on a 360x640 dp xhdpi device with native graphics, so views
 * really draw into a bitmap. Files copied into the device storage also get media answers
 * registered with Robolectric's metadata-retriever and extractor shadows, parsed from the file's
 * own ISO base media boxes, so the app's player sees a duration, picture size and audio tracks.
 * The launched activity then runs for five seconds of device time, and each newly requested set of
 * permissions is granted once. Finally every visible window is walked twice over: its views, for
 * texts not hidden by an opaque view, and its drawing, for the picture.
 */
package com.talnero.playit;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (tools/start), not a test: the host's part of running the app. It fills the device
 * storage, sends the launcher's MAIN intent (or another app's VIEW intent for a video file), grants
 * the permissions the app asks for as the user would, and reports the screen: its visible texts in
 * screen.txt and its picture in screen.png (in target/start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Holds the request already granted, compared by identity. getLastRequestedPermission keeps
     * returning the same object on every tick, and without this check the 50 ticks would grant and
     * deliver onRequestPermissionsResult for it 50 times.
     */
    private ShadowActivity.PermissionsRequest answered;

    /**
     * Seeds the storage, launches the resolved activity, advances the device clock in fifty 100 ms
     * steps while answering permission requests, and then reports the screen. The value of
     * start.path picks the setup: empty means three placeholder files, an existing file means it
     * is opened through a VIEW intent, and a directory means the video files in its tree are
     * copied in.
     */
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Makes the authority "media" resolve to MediaStoreProvider, so the app's media-store
        // queries have a provider to answer them.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File storage = Environment.getExternalStorageDirectory();
        String arg = System.getProperty("start.path", "");
        File source = arg.isEmpty() ? null : new File(arg);
        Intent intent;
        if (source != null && source.isFile()) {
            // The file is placed in Download under its own name; copy also registers its media
            // answers, because the intent's file URI points at this path.
            File video = new File(storage, "Download/" + source.getName());
            copy(source, video);
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(video), "video/*");
        } else {
            if (source == null) {
                // Each file is 1024 zero bytes, and media is never run for them, so no duration or
                // tracks are registered; they exist only as files with video names.
                for (String name : new String[] {"Movies/Holiday.mp4", "Movies/Birthday.mkv", "Camera/VID_0001.mp4"}) {
                    File file = new File(storage, name);
                    file.getParentFile().mkdirs();
                    Files.write(file.toPath(), new byte[1024]);
                }
            } else {
                copyVideos(source, storage);
            }
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        }
        ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        intent.setClassName(info.packageName, info.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
        // Five seconds of device time; the app's background work runs on real threads meanwhile.
        for (int i = 0; i < 50; i++) {
            // The real sleep gives the app's background threads time to post results before the
            // paused main looper's clock is moved 100 ms and its due tasks run. For example, 50
            // steps give 5000 ms of device time for about one second of wall time.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // This is checked on every tick, so a request made late, for example after a dialog,
            // is still answered within 100 ms of device time.
            answerPermissionRequest(activity);
        }
        report(activity, new File(System.getProperty("start.out", "target/start")));
    }

    private void answerPermissionRequest(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        // Granting on the shadow application makes later permission checks pass. The result array
        // is all zeros, which is PERMISSION_GRANTED for each permission.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
    }

    private static void copyVideos(File dir, File target) throws Exception {
        for (File file : dir.listFiles()) {
            String name = file.getName();
            // The extension is the text after the last dot, so a name without a dot is used whole.
            // The type is computed for directories too, but it is only used for files.
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
            if (file.isDirectory()) {
                // This mirrors the tree under the storage root; for example, start.path=/v with
                // /v/trip/a.mp4 becomes storage/trip/a.mp4.
                copyVideos(file, new File(target, name));
            } else if (type != null && type.startsWith("video/")) {
                copy(file, new File(target, name));
            }
        }
    }

    private static void copy(File from, File to) throws Exception {
        to.getParentFile().mkdirs();
        // REPLACE_EXISTING lets a rerun overwrite what an earlier run copied.
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // This must come after the copy, because media reads the copied bytes and keys the shadow
        // answers by the copy's path, the path the app will open.
        media(to);
    }

    /**
     * The device's media answers for a video file, as its media framework reads them: for an ISO
     * base media file, the duration (mvhd), the picture size (the video track's tkhd) and one audio
     * track per sound track with its language (mdhd). A file it can't read gets none.
     */
    private static void media(File file) {
        // Only these extensions are parsed as ISO base media. Any other file, such as .mkv, gets
        // no answers, so the player finds no duration for it.
        if (!file.getName().toLowerCase().matches(".*\\.(mp4|m4v|3gp|mov)")) {
            return;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            ByteBuffer moov = null;
            // Walks the top-level boxes. Each box starts with a 32-bit unsigned big-endian size
            // and a 4-byte type; a size of 1 means a 64-bit size follows (a 16-byte header), and a
            // size of 0 means the box runs to the end of the file. For example, an ftyp box of
            // size 24 at offset 0 puts the next box at 24.
            for (long at = 0; moov == null && at + 8 <= in.length(); ) {
                in.seek(at);
                long size = in.readInt() & 0xffffffffL;
                boolean found = in.readInt() == 0x6d6f6f76; // "moov"
                int header = size == 1 ? 16 : 8;
                size = size == 1 ? in.readLong() : size == 0 ? in.length() - at : size;
                if (found) {
                    // Only the payload is kept: the read starts right after the size and type
                    // fields (and the 64-bit size, if present), and the header length is
                    // subtracted.
                    byte[] bytes = new byte[(int) size - header];
                    in.readFully(bytes);
                    moov = ByteBuffer.wrap(bytes);
                }
                // Stepping at least one header length keeps the walk moving forward even when a
                // box claims a size smaller than its header.
                at += Math.max(size, header);
            }
            if (moov == null) {
                return;
            }
            ByteBuffer mvhd = child(moov, "mvhd");
            // In version 1 of mvhd, the creation and modification times take 8 bytes each, putting
            // the timescale at offset 20 and a 64-bit duration at 24. In version 0 they take 4
            // bytes, giving offset 12 and a 32-bit duration at 16.
            boolean long64 = mvhd.get(0) == 1;
            long timescale = mvhd.getInt(long64 ? 20 : 12);
            long duration = long64 ? mvhd.getLong(24) : mvhd.getInt(16) & 0xffffffffL;
            List<MediaFormat> tracks = new ArrayList<>();
            for (ByteBuffer trak : children(moov, "trak")) {
                ByteBuffer mdia = child(trak, "mdia");
                // The hdlr payload has 4 bytes of version and flags and 4 bytes of pre_defined, so
                // the handler type sits at offset 8.
                String handler = new String(bytes(child(mdia, "hdlr"), 8, 4), StandardCharsets.ISO_8859_1);
                if (handler.equals("vide")) {
                    ByteBuffer tkhd = child(trak, "tkhd");
                    // The last two 32-bit fields of tkhd are the width and height in 16.16 fixed
                    // point, and >>> 16 keeps the integer part; for example, 0x07800000 gives
                    // 1920. The codec is always given as video/avc, whatever the file holds.
                    tracks.add(MediaFormat.createVideoFormat("video/avc", tkhd.getInt(tkhd.limit() - 8) >>> 16, tkhd.getInt(tkhd.limit() - 4) >>> 16));
                } else if (handler.equals("soun")) {
                    ByteBuffer mdhd = child(mdia, "mdhd");
                    // The packed language sits at offset 20 in version 0 of mdhd and at 32 in
                    // version 1. It holds three 5-bit letters, each being the letter minus 0x60;
                    // for example, 5575 = 5<<10 | 14<<5 | 7 decodes to "eng".
                    int code = mdhd.getShort(mdhd.get(0) == 1 ? 32 : 20);
                    // The sample rate and channel count are fixed values, not read from the file.
                    MediaFormat audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
                    audio.setString(MediaFormat.KEY_LANGUAGE, new String(new char[] {(char) ((code >> 10 & 31) + 0x60),
                            (char) ((code >> 5 & 31) + 0x60), (char) ((code & 31) + 0x60)}));
                    tracks.add(audio);
                }
            }
            String path = file.getPath();
            // Multiplying before dividing keeps millisecond precision; for example, a duration of
            // 900000 at a timescale of 90000 gives "10000".
            ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_DURATION, String.valueOf(duration * 1000 / timescale));
            for (MediaFormat track : tracks) {
                // Only the video formats carry a width, so the picture size comes only from video
                // tracks.
                if (track.containsKey(MediaFormat.KEY_WIDTH)) {
                    ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_WIDTH, String.valueOf(track.getInteger(MediaFormat.KEY_WIDTH)));
                    ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_HEIGHT, String.valueOf(track.getInteger(MediaFormat.KEY_HEIGHT)));
                }
                // Every track, video and audio, is registered in file order with no sample data;
                // this list is what the player reads as the file's tracks.
                ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), track, new byte[0]);
            }
        } catch (Exception e) {
            System.err.println("No media answers for " + file + ": " + e);
        }
    }

    /** The payloads of a box's children of the given type. */
    private static List<ByteBuffer> children(ByteBuffer box, String type) {
        List<ByteBuffer> found = new ArrayList<>();
        // The scan steps by each child's 32-bit size. A size below 8, including 0 and 1, ends the
        // scan.
        for (int at = 0, size; at + 8 <= box.limit(); at += size) {
            size = box.getInt(at);
            if (size < 8) {
                break;
            }
            if (type.equals(new String(bytes(box, at + 4, 4), StandardCharsets.ISO_8859_1))) {
                // The slice takes the payload without moving the parent's position; all reads in
                // this file use absolute indexes, so buffer positions never matter.
                found.add(box.slice(at + 8, size - 8));
            }
        }
        return found;
    }

    private static ByteBuffer child(ByteBuffer box, String type) {
        // When no child of this type exists, get(0) throws, and media catches that.
        return children(box, type).get(0);
    }

    private static byte[] bytes(ByteBuffer box, int at, int length) {
        byte[] bytes = new byte[length];
        box.get(at, bytes);
        return bytes;
    }

    /** Every window's texts that are on screen and not under an opaque view drawn after them. */
    private static void report(Activity activity, File out) throws Exception {
        out.mkdirs();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the size of the activity's decor view; other windows are drawn at their
        // screen offsets, and any part of them beyond the bitmap is clipped.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        List<String> texts = new ArrayList<>();
        // Windows are painted in the order they are listed, each one over the previous, so their
        // texts are also listed window by window in that order.
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root.getVisibility() != View.VISIBLE) {
                continue;
            }
            List<View> drawn = new ArrayList<>();
            collect(root, drawn);
            for (int i = 0; i < drawn.size(); i++) {
                // covered only looks at views drawn later in the same window, so a text hidden by
                // another window is still listed.
                if (drawn.get(i) instanceof TextView && !covered(drawn, i)) {
                    TextView view = (TextView) drawn.get(i);
                    String text = view.getText().toString().trim();
                    if (!text.isEmpty()) {
                        // Button is a TextView, so buttons are included and marked with brackets;
                        // for example, OK becomes "[OK]".
                        texts.add(view instanceof Button ? "[" + text + "]" : text);
                    }
                }
            }
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        // Only the most recent toast is listed, after all the window texts.
        if (ShadowToast.getLatestToast() != null) {
            texts.add("(toast) " + ShadowToast.getTextOfLatestToast());
        }
        try (PrintStream file = new PrintStream(new File(out, "screen.txt"), "UTF-8")) {
            for (String text : texts) {
                file.println(text);
            }
        }
        try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /** The shown views with a size on screen, in drawing order. */
    private static void collect(View view, List<View> drawn) {
        Rect rect = new Rect();
        // When a view is not shown or has no visible area, the method returns before the
        // recursion, so none of its children are collected either.
        if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return;
        }
        // Collection is pre-order: a parent comes before its children, and children come in index
        // order. This follows default drawing order, with no account of elevation or a custom
        // child order.
        drawn.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), drawn);
            }
        }
    }

    private static boolean covered(List<View> drawn, int index) {
        View view = drawn.get(index);
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        for (int i = index + 1; i < drawn.size(); i++) {
            View above = drawn.get(i);
            Drawable background = above.getBackground();
            Rect cover = new Rect();
            // Only a view with an opaque background drawable counts as a cover, and its visible
            // rectangle must contain the whole of the text's. For example, a text at 0..100 under
            // an opaque panel at 0..200 is covered, while a panel at 50..200 does not cover it.
            if (background != null && background.getOpacity() == PixelFormat.OPAQUE
                    && above.getGlobalVisibleRect(cover) && cover.contains(rect)) {
                return true;
            }
        }
        return false;
    }
}
