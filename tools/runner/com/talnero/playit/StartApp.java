package com.talnero.playit;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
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
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File storage = Environment.getExternalStorageDirectory();
        String arg = System.getProperty("start.path", "");
        File source = arg.isEmpty() ? null : new File(arg);
        Intent intent;
        if (source != null && source.isFile()) {
            File video = new File(storage, "Download/" + source.getName());
            copy(source, video);
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(video), "video/*");
        } else {
            if (source == null) {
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
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
    }

    private static void copyVideos(File dir, File target) throws Exception {
        for (File file : dir.listFiles()) {
            String name = file.getName();
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
            if (file.isDirectory()) {
                copyVideos(file, new File(target, name));
            } else if (type != null && type.startsWith("video/")) {
                copy(file, new File(target, name));
            }
        }
    }

    private static void copy(File from, File to) throws Exception {
        to.getParentFile().mkdirs();
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Every window's texts that are on screen and not under an opaque view drawn after them. */
    private static void report(Activity activity, File out) throws Exception {
        out.mkdirs();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        List<String> texts = new ArrayList<>();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root.getVisibility() != View.VISIBLE) {
                continue;
            }
            List<View> drawn = new ArrayList<>();
            collect(root, drawn);
            for (int i = 0; i < drawn.size(); i++) {
                if (drawn.get(i) instanceof TextView && !covered(drawn, i)) {
                    TextView view = (TextView) drawn.get(i);
                    String text = view.getText().toString().trim();
                    if (!text.isEmpty()) {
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
        if (ShadowToast.getLatestToast() != null) {
            texts.add("(toast) " + ShadowToast.getTextOfLatestToast());
        }
        try (PrintStream file = new PrintStream(new File(out, "screen.txt"), "UTF-8")) {
            for (String text : texts) {
                file.println(text);
            }
        }
        try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /** The shown views with a size on screen, in drawing order. */
    private static void collect(View view, List<View> drawn) {
        Rect rect = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return;
        }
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
            if (background != null && background.getOpacity() == PixelFormat.OPAQUE
                    && above.getGlobalVisibleRect(cover) && cover.contains(rect)) {
                return true;
            }
        }
        return false;
    }
}
