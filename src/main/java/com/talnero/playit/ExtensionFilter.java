/*
 * Accepts every directory, and every file when there is no extension list. Otherwise a file passes
 * when its lower-cased name ends with one of the listed extensions.
 */
package com.talnero.playit;

import java.util.List;

class ExtensionFilter implements ItemFilter {
    List<String> extensions;
    final FileChooserDialog dialog;

    public ExtensionFilter(FileChooserDialog dialog, List extensions)
    {
        this.dialog = dialog;
        this.extensions = extensions;
    }

    @Override
    public boolean accept(MediaItem item)
    {
        if (item.isDirectory()) {
            return true;
        }
        if (this.extensions == null) {
            return true;
        }
        String filename = item.getName().toLowerCase();
        for (String ext : this.extensions) {
            // Matching is by plain suffix, so entries must be lower case: "Clip.MP4" matches
            // ".mp4" but never ".MP4".
            if (filename.endsWith(ext)) {
                return true;
            }
        }

        return false;
    }
}
