package com.talnero.playit;

import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/** The device as a test starts it: the app context, the media provider over the storage, no data yet. */
final class TestDevice {
    static File setUp() throws Exception {
        AppContext.set(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The singletons outlive a test in Robolectric's sandbox; each test starts with a new database.
        VideoDatabaseHelper helper = (VideoDatabaseHelper) take(VideoDatabaseHelper.class);
        if (helper != null) helper.close();
        take(VideoDetailManager.class);
        take(VideoFolderManager.class);
        take(MediaVideoLoader.class);
        return Environment.getExternalStorageDirectory();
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

    private static Object take(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        Object value = field.get(null);
        field.set(null, null);
        return value;
    }
}
