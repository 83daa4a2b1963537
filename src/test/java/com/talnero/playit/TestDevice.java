package com.talnero.playit;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;

import android.media.MediaFormat;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/** The device as a test starts it: the app context, the media provider over the storage, no data yet. */
final class TestDevice {
    static File setUp() throws Exception {
        // The singletons outlive a test in Robolectric's sandbox; each test starts with a new database.
        newProcess();
        AppContext.set(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        return Environment.getExternalStorageDirectory();
    }

    /** The app's process started anew: no singletons, and no app context until a component sets it. */
    static void newProcess() throws Exception {
        VideoDatabaseHelper helper = (VideoDatabaseHelper) take(VideoDatabaseHelper.class);
        if (helper != null) helper.close();
        take(VideoDetailManager.class);
        take(VideoFolderManager.class);
        take(MediaVideoLoader.class);
        take(AppContext.class, "context");
    }

    /** Writes a file of the given size under root, modified daysAgo days ago. */
    static File file(File root, String path, int size, int daysAgo) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(System.currentTimeMillis() - daysAgo * 86400000L);
        return file;
    }

    /**
     * The device's media answers for a 1280x720 video of the given duration: its retriever's
     * metadata and its extractor's tracks, one audio track per language (null: none set).
     */
    static void media(String path, String duration, String... languages) {
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_DURATION, duration);
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_HEIGHT, "720");
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 1280, 720), new byte[0]);
        for (String language : languages) {
            MediaFormat audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
            if (language != null) {
                audio.setString(MediaFormat.KEY_LANGUAGE, language);
            }
            ShadowMediaExtractor.addTrack(source, audio, new byte[0]);
        }
    }

    private static Object take(Class<?> type) throws Exception {
        return take(type, "instance");
    }

    private static Object take(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(null);
        field.set(null, null);
        return value;
    }
}
