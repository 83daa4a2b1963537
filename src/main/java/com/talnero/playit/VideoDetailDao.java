/*
 * Reads and writes video rows in the "videodetail" SQLite table, turning each row into a VideoItem
 * with cursorToVideo and each VideoItem back into column values with toContentValues. The list
 * queries build a fresh list, skip rows with an empty _id and close the cursor in finally. If an
 * exception is thrown, they return what was collected so far, so callers get an empty or partial
 * list instead of an error. The narrow update methods write only the columns they touch, while
 * update writes the toContentValues columns except is_new. Boolean flags are stored as the text
 * "true" or "false", and updateHistory and toContentValues include the play-time column only when
 * FeatureConfig.isHistoryTimeEnabled() returns true.
 */
package com.talnero.playit;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailDao {

    private String tableName = "videodetail";
    private VideoDatabaseHelper dbHelper;
    /**
     * Shared where-clause "_id = ?" used by every single-row lookup, update and delete here, with
     * the id always passed as a bound argument.
     */
    private static final String ID_WHERE = StringHelper.format("%s = ?", "_id");

    public VideoDetailDao() {
        dbHelper = VideoDatabaseHelper.getInstance(AppContext.getContext());
    }

    /**
     * Returns every row of the table in storage order, dropping rows whose _id is empty; a row
     * that fails to convert ends the loop, and the rows read before it are returned.
     */
    public synchronized List<VideoItem> getAll() {
        List<VideoItem> videos = new ArrayList<VideoItem>();
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().query(tableName, null, null, null, null, null, null);
            if (cursor == null) {
                return videos;
            }
            if (cursor.moveToFirst()) {
                do {
                    if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("_id")))) {
                        videos.add(cursorToVideo(cursor));
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("DB.VdDetailHelper", "getAll videtails err: " + e);
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return videos;
    }

    public synchronized List<VideoItem> getHistory() {
        List<VideoItem> history = new ArrayList<VideoItem>();
        Cursor cursor = null;
        try {
            // The SQL filter removes only rows whose play time is exactly 0, and the descending
            // order puts the newest plays first, which the returned list keeps. The Java check
            // below also drops any row whose time reads back as 0; if daysSince returns 8 the item
            // is skipped, while 7 is kept.
            String where = "his_play_time is not 0";
            String orderBy = "his_play_time desc";
            cursor = dbHelper.getReadableDatabase().query(tableName, null, where, null, null, null, orderBy);
            if (cursor == null || !cursor.moveToFirst()) {
                return history;
            }
            do {
                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("_id")))) {
                    VideoItem videoItem = cursorToVideo(cursor);

                    // only keep videos played within the last 7 days
                    int days = FormatUtils.daysSince(videoItem.hisPlayTime);
                    if (videoItem.hisPlayTime != 0 && days <= 7) {
                        history.add(videoItem);
                    }
                }
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("DB.VdDetailHelper", "getAll videtails err: " + e);
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        Logger.e("DB.VdDetailHelper", "hisVideoDetails==" + history);
        return history;
    }

    /**
     * Matches is_like against the text "true", the form updateLiked and toContentValues write for
     * a liked item; rows holding "false" or no value are left out.
     */
    public synchronized List<VideoItem> getLiked() {
        List<VideoItem> liked = new ArrayList<VideoItem>();
        Cursor cursor = null;
        try {
            String where = StringHelper.format("%s = ?", "is_like");
            cursor = dbHelper.getReadableDatabase().query(tableName, null, where, new String[]{"true"}, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return liked;
            }
            do {
                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("_id")))) {
                    liked.add(cursorToVideo(cursor));
                }
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("DB.VdDetailHelper", "getAll videtails err: " + e);
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        Logger.e("DB.VdDetailHelper", "hisVideoDetails==" + liked);
        return liked;
    }

    /**
     * A null or empty album id returns an empty list without touching the database; otherwise
     * album_id is compared with the id passed as a bound string argument.
     */
    public synchronized List<VideoItem> getByAlbumId(String albumId) {
        List<VideoItem> videos = new ArrayList<VideoItem>();
        if (TextUtils.isEmpty(albumId)) {
            return videos;
        }
        Cursor cursor = null;
        try {
            String where = StringHelper.format("%s = ?", "album_id");
            cursor = dbHelper.getReadableDatabase().query(tableName, null, where, new String[]{albumId}, null, null, null);
            if (cursor == null) {
                return videos;
            }
            if (cursor.moveToFirst()) {
                do {
                    if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("_id")))) {
                        videos.add(cursorToVideo(cursor));
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("DB.VdDetailHelper", "getAll videtails err: " + e);
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return videos;
    }

    /**
     * Blanks play time, progress and status with one update per listed id. Only SQLiteException is
     * caught, and it ends the loop, so items before the failing one stay cleared and later ones
     * are untouched. The list must not be null.
     */
    public synchronized void clearHistory(List<VideoItem> historyItemList) {
        try {
            for (VideoItem item : historyItemList) {
                ContentValues values = new ContentValues();
                values.put("his_play_time", "");
                values.put("his_play_progress", "");
                values.put("his_play_status", "");
                String[] whereArgs = {item.id};
                int updateHis = dbHelper.getWritableDatabase().update(tableName, values, ID_WHERE, whereArgs);
                Logger.d("DB.VdDetailHelper", "updateHis==" + updateHis);
            }
        } catch (SQLiteException e) {
            Logger.e("DB.VdDetailHelper", "clear hislist videtail error: " + e);
        }
    }

    /**
     * Not synchronized, unlike most methods here. Returns the first matching row, or null when no
     * row matches, the cursor is null or the query throws.
     */
    public VideoItem getById(String id) {
        Cursor cursor = null;
        VideoItem videoItem = null;
        try {
            cursor = dbHelper.getReadableDatabase().query(tableName, null, ID_WHERE, new String[]{id}, null, null, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                videoItem = cursorToVideo(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("DB.VdDetailHelper", "query videtail err: " + e);
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return videoItem;
    }

    /**
     * Sets the caller's item to new before building the values, so both the stored row and the
     * passed object carry is_new "true". Returns the new row id, or -1 when the insert fails or
     * throws.
     */
    public long insert(final VideoItem item) {
        item.isNew = true;
        ContentValues values = toContentValues(item);
        long row = -1;
        try {
            row = dbHelper.getWritableDatabase().insert(tableName, null, values);
            Logger.d("DB.VdDetailHelper", "insert videtail " + item.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("DB.VdDetailHelper", "insert videtail err: " + e);
        }
        return row;
    }

    public void update(final VideoItem item) {
        if (TextUtils.isEmpty(item.id)) {
            return;
        }
        ContentValues values = toContentValues(item);
        // is_new is removed so a full update never changes the new flag; insert, updateHistory and
        // updateNew are the writers of that column.
        values.remove("is_new");
        String whereArgs[] = {item.id};
        try {
            dbHelper.getWritableDatabase().update(tableName, values, ID_WHERE, whereArgs);
            Logger.d("DB.VdDetailHelper", "update videtail " + item.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("DB.VdDetailHelper", "update videtail error: " + e);
        }
    }

    /**
     * Writes only the play-history columns and is_new for the row with the item's id, and ignores
     * an item without an id. his_play_time is included only when the history-time feature is
     * enabled; otherwise the stored time is left as it was.
     */
    public synchronized void updateHistory(VideoItem videoItem) {

        if (TextUtils.isEmpty(videoItem.id)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("his_play_status", videoItem.playState);
        if (FeatureConfig.isHistoryTimeEnabled()) {
            values.put("his_play_time", videoItem.hisPlayTime);
        }
        values.put("his_play_progress", Long.valueOf(videoItem.hisPlayProgress));
        values.put("is_new", videoItem.isNew + "");
        String whereArgs[] = {videoItem.id};
        try {
            dbHelper.getWritableDatabase().update(tableName, values, ID_WHERE, whereArgs);
            Logger.d("DB.VdDetailHelper", "update videtail " + videoItem.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("DB.VdDetailHelper", "update videtail error: " + e);
        }

    }

    /**
     * Writes only is_new, as "true" or "false", leaving every other column unchanged.
     */
    public synchronized void updateNew(VideoItem videoItem) {

        if (TextUtils.isEmpty(videoItem.id)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("is_new", videoItem.isNew + "");
        String whereArgs[] = {videoItem.id};
        try {
            dbHelper.getWritableDatabase().update(tableName, values, ID_WHERE, whereArgs);
            Logger.d("DB.VdDetailHelper", "update videtail " + videoItem.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("DB.VdDetailHelper", "update videtail error: " + e);
        }

    }

    /**
     * Writes only is_like as "true" or "false", the text getLiked matches on.
     */
    public synchronized void updateLiked(VideoItem videoItem) {

        if (TextUtils.isEmpty(videoItem.id)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("is_like", videoItem.isLiked + "");
        String whereArgs[] = {videoItem.id};
        try {
            dbHelper.getWritableDatabase().update(tableName, values, ID_WHERE, whereArgs);
            Logger.d("DB.VdDetailHelper", "update videtail " + videoItem.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("DB.VdDetailHelper", "update videtail error: " + e);
        }

    }

    /**
     * Returns the stored row's new flag, not mere presence: true only when a row with this id
     * exists and its is_new is "true" or empty. A stored "false", a missing row, a null item or an
     * empty id all give false.
     */
    public synchronized boolean exists(VideoItem videoItem) {
        if (videoItem == null || TextUtils.isEmpty(videoItem.id)) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().query(tableName, null, ID_WHERE, new String[]{videoItem.id}, null, null, null);
            if (cursor == null) {
                return false;
            }
            if (cursor.moveToFirst()) {
                return cursorToVideo(cursor).isNew;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("DB.VdDetailHelper", "query videtail err: " + e);

        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return false;
    }

    /**
     * Counts rows by the size of the query result. Unlike the other queries, exceptions are not
     * caught here and reach the caller; the finally block still closes the cursor.
     */
    public synchronized int countNew() {
        Cursor cursor = null;
        try {
            // "is not" also matches NULL in SQLite, so rows without an is_new value count as new,
            // in line with cursorToVideo reading an empty flag as true. For example, rows holding
            // "true", NULL and "false" give a count of 2.
            String where = "is_new is not ?";
            cursor = dbHelper.getReadableDatabase().query(tableName, null, where, new String[]{"false"}, null, null, null);
            if (cursor == null) {
                return 0;
            }
            return cursor.getCount();
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * A null or empty id is ignored; SQLiteException is logged and not rethrown, so a failed
     * delete is silent to the caller.
     */
    public synchronized void deleteById(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        try {
            dbHelper.getWritableDatabase().delete(tableName, ID_WHERE, new String[]{videoId});
        } catch (SQLiteException e) {
            Logger.e("DB.VdDetailHelper", "remove videtail error: " + e);
        }
    }

    private VideoItem cursorToVideo(Cursor cursor) {
        VideoItem videoItem = new VideoItem();
        // Appending "" turns a null _id into the text "null"; the list queries skip such rows
        // before calling here, but getById and exists do not.
        videoItem.id = cursor.getString(cursor.getColumnIndex("_id")) + "";
        videoItem.fileName = cursor.getString(cursor.getColumnIndex("file_name"));
        videoItem.filePath = cursor.getString(cursor.getColumnIndex("file_path"));
        videoItem.thumbnailPath = cursor.getString(cursor.getColumnIndex("thumbnail_path"));
        // Boolean.valueOf yields true only for the text "true", ignoring case; null or any other
        // text gives false.
        videoItem.hasThumbnail = Boolean.valueOf(cursor.getString(cursor.getColumnIndex("has_thumbnail")));
        videoItem.albumId = cursor.getInt(cursor.getColumnIndex("album_id"));
        videoItem.albumName = cursor.getString(cursor.getColumnIndex("album_name"));
        videoItem.duration = cursor.getLong(cursor.getColumnIndex("video_duration"));
        videoItem.dateModified = cursor.getLong(cursor.getColumnIndex("modify_date"));
        // video_size is read as text and parsed, so a null or non-numeric value throws
        // NumberFormatException, which each calling query catches and logs.
        videoItem.size = Long.valueOf(cursor.getString(cursor.getColumnIndex("video_size")));
        videoItem.playState = cursor.getString(cursor.getColumnIndex("his_play_status"));
        videoItem.hisPlayTime = cursor.getLong(cursor.getColumnIndex("his_play_time"));
        videoItem.hisPlayProgress = cursor.getInt(cursor.getColumnIndex("his_play_progress"));
        String isLiked = cursor.getString(cursor.getColumnIndex("is_like"));
        // A missing like flag means not liked, while a missing new flag below means new, so rows
        // stored without is_new read back as new.
        videoItem.isLiked = TextUtils.isEmpty(isLiked) ? false : Boolean.valueOf(isLiked);
        String isNew = cursor.getString(cursor.getColumnIndex("is_new"));
        videoItem.isNew = TextUtils.isEmpty(isNew) ? true : Boolean.valueOf(isNew);
        // Called last so it runs on the fully filled item.
        videoItem.buildSortKey();
        return videoItem;
    }

    private ContentValues toContentValues(VideoItem videoItem) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", videoItem.id);
        contentValues.put("file_name", videoItem.fileName);
        contentValues.put("file_path", videoItem.filePath);
        contentValues.put("thumbnail_path", videoItem.thumbnailPath);
        // Booleans become text through string concatenation, "true" or "false", which the readers
        // parse back with Boolean.valueOf.
        contentValues.put("has_thumbnail", videoItem.hasThumbnail + "");
        contentValues.put("album_id", videoItem.albumId);
        contentValues.put("album_name", videoItem.albumName);
        contentValues.put("modify_date", videoItem.dateModified);
        contentValues.put("video_duration", videoItem.duration);
        contentValues.put("video_size", videoItem.size);
        contentValues.put("his_play_status", videoItem.playState);
        // With the feature off, his_play_time is left out entirely, so an insert leaves that
        // column unset and an update keeps the stored time.
        if (FeatureConfig.isHistoryTimeEnabled()) {
            contentValues.put("his_play_time", videoItem.hisPlayTime);
        }
        contentValues.put("his_play_progress", Long.valueOf(videoItem.hisPlayProgress));
        contentValues.put("is_like", videoItem.isLiked + "");
        contentValues.put("is_new", videoItem.isNew + "");
        return contentValues;
    }

}
