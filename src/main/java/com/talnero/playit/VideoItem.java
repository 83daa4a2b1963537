/*
 * Holds one video, or one folder whose subItems holds its videos and whose count holds their
 * number. The id is the decimal hash code of the path, and getTitle returns it, which is how the
 * adapters match items. Most fields are public and set directly by callers. The sort key stays
 * unset until buildSortKey is called, and getSortLetter reads it.
 */
package com.talnero.playit;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoItem implements PlayableItem, Serializable {
    public int albumId;
    public String albumName;
    public int count;
    public int displayMode = 0;
    public long duration;
    public boolean exists;
    public String fileName;
    public String filePath;
    public long dateModified;
    public boolean hasThumbnail;
    public long hisPlayProgress;
    public long hisPlayTime;
    public String id;
    public boolean isNew = true;
    public boolean isLiked = false;
    public boolean isChecked = false;
    public String playState;
    public int playIndex = -2;
    private String sortKey;
    public long size;
    public ArrayList<VideoItem> subItems;
    public String displayName;
    public float playRatio;
    public int videoWidth;
    public int videoHeight;
    public int rotation = -1;
    public int scanState = 0;
    public String thumbnailPath;

    @Override
    public String getUrl() {
        return this.filePath;
    }

    @Override
    public String getTitle() {
        return this.id;
    }

    public long getSize() {
        return this.size;
    }

    public float getPlayRatio() {
        return this.playRatio;
    }

    public long getDateModified() {
        return this.dateModified;
    }

    public VideoItem() {
    }

    /**
     * The file must also be a MediaFileExt, or the cast below throws ClassCastException.
     */
    public VideoItem(MediaFile mediaFile) {
        this.size = mediaFile.getSize();
        this.filePath = mediaFile.getPath();
        this.dateModified = mediaFile.getDateModified();
        // Taken as present until checkExists has looked at the disk.
        this.exists = true;
        this.exists = checkExists();
        this.thumbnailPath = mediaFile.getThumbnailPath();
        this.hasThumbnail = mediaFile.hasThumbnail();
        this.fileName = mediaFile.getName();
        // The cast is needed for duration and album data, which the plain MediaFile type does not
        // give.
        MediaFileExt mediaFileExt = (MediaFileExt) mediaFile;
        this.duration = mediaFileExt.getDuration();
        this.albumId = mediaFileExt.getAlbumId();
        this.albumName = mediaFileExt.getAlbumName();
        // The id comes from the path alone, so two items built for the same path get the same id.
        this.id = "" + mediaFile.getPath().hashCode();
    }

    public boolean checkExists() {
        // A false flag short-circuits the check, which is why the constructor sets the flag to
        // true before calling it.
        if (!this.exists) {
            return false;
        }
        if (TextUtils.isEmpty(this.filePath)) {
            return false;
        }
        return MediaItem.create(this.filePath).exists();
    }

    public String getThumbnailPath() {
        return this.thumbnailPath;
    }

    public String getDisplayName() {
        // A null or empty fileName falls back to a name derived from filePath by FileNameUtils.
        if (!TextUtils.isEmpty(this.fileName)) {
            return this.fileName;
        }
        return FileNameUtils.getFileName(this.filePath);
    }

    public long getDuration() {
        return this.duration;
    }

    public int getAlbumId() {
        return this.albumId;
    }

    public String getSortKey() {
        return this.sortKey;
    }

    public int getStatusIcon() {
        int mode = this.displayMode;
        if (mode == 0) {
            // Mode 0 decides by the frame. For example, 1280x720 or a square frame gives 0, and
            // 720x1280 gives 1.
            return this.videoWidth >= this.videoHeight ? 0 : 1;
        }
        if (mode == 1) {
            return 0;
        }
        if (mode == 2) {
            return 1;
        }
        // Mode 3 gives 8 and mode 4 gives 9; any other value gives 0.
        if (mode != 3) {
            return mode != 4 ? 0 : 9;
        }
        return 8;
    }

    public boolean isRotated() {
        // Any rotation other than 0 or 180 counts as rotated, including 90 and the default -1.
        return (this.rotation == 0 || this.rotation == 180) ? false : true;
    }

    public void buildSortKey() {
        this.sortKey = SortKeyUtils.toSortKey(this.fileName);
    }

    /* First letter of the sort key in upper case, or "#" when it is not a latin letter. */
    public String getSortLetter() {
        // sortKey is null until buildSortKey has run, so this call needs buildSortKey first.
        if (this.sortKey.length() <= 0) {
            return "#";
        }
        String first = this.sortKey.substring(0, 1);
        // The first character is compared case-insensitively against A to Z. For example, "beach"
        // gives "B" and "9lives" gives "#".
        if (first.compareToIgnoreCase("A") >= 0 && first.compareToIgnoreCase("Z") <= 0) {
            return first.toUpperCase();
        }
        return "#";
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public String toString() {
        return "VideoDetailItem{mId='" + this.id + '\'' + ", mFileName='" + this.fileName + '\'' + ", mFilePath='" + this.filePath + '\'' + ", mHasThumbnail=" + this.hasThumbnail + ", mThumbnailPath='" + this.thumbnailPath + '\'' + ", mAlbumId=" + this.albumId + ", mAlbumName='" + this.albumName + '\'' + ", mCount=" + this.count + ", mDuration=" + this.duration + ", mDateModified=" + this.dateModified + ", mSize=" + this.size + ", mPlayState=" + this.playState + ", mHisPlayTime=" + this.hisPlayTime + ", mHisPlayProgress=" + this.hisPlayProgress + ", mIsExist=" + this.exists + ", mVideoWidth=" + this.videoWidth + ", mVideoHeight=" + this.videoHeight + "}";
    }
}
