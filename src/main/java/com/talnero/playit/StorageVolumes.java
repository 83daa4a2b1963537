/*
 * Lists the device's storage roots: the primary storage first, then each other volume on which the
 * app has a files folder.
 */
package com.talnero.playit;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageVolumes {
    /**
     * The primary storage, then each other mounted volume, found from the app's files folder on it
     * ("<volume>/Android/data/<package>/files").
     */
    public static List<StorageVolume> getAllVolumes(Context context) {
        List<StorageVolume> volumes = new ArrayList<>();
        volumes.add(new StorageVolume(Environment.getExternalStorageDirectory().getPath(), true));
        File[] dirs = context.getExternalFilesDirs(null);
        // Starts at index 1 because index 0 is the primary storage, already added; null entries
        // are volumes that are not available now.
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] == null) continue;
            String path = dirs[i].getPath();
            // Cuts the path at the app folder, so "/storage/card/Android/data/p/files" gives
            // "/storage/card".
            int end = path.indexOf("/Android/data/");
            if (end > 0) volumes.add(new StorageVolume(path.substring(0, end), false));
        }
        return volumes;
    }
}
