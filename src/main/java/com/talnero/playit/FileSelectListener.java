/*
 * Gets the file picked in a FileChooserDialog, or null when it closes without a pick.
 */
package com.talnero.playit;

public abstract interface FileSelectListener {
    public abstract void onFileSelected(MediaItem item);
}
