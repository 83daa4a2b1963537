/*
 * Reads and writes folder rows in the "videoFolder" table, mapping each row to a VideoItem that
 * carries only an id, a file name and a video count. getById, update and deleteById use the "_id =
 * ?" clause with the id as a bound argument. Read errors are logged and become an empty list or
 * null.
 */
package com.talnero.playit;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoFolderDao {

    private String tableName = "videoFolder";
    private VideoDatabaseHelper dbHelper;
    private static final String ID_WHERE = StringHelper.format("%s = ?", "_id");

    public VideoFolderDao() {
        dbHelper = VideoDatabaseHelper.getInstance(AppContext.getContext());
    }

    public synchronized List<VideoItem> getAll() {
        List<VideoItem> folders = new ArrayList<VideoItem>();
        Cursor cursor = null;
        try {
            // Keeps rows whose video_count is at least 0, with the 0 passed as a bound string
            // argument; rows with an empty _id are then skipped.
            String where = StringHelper.format("%s >= ?", "video_count");
            cursor = dbHelper.getReadableDatabase().query(tableName, null, where, new String[]{"0"}, null, null, null);
            if (cursor == null) {
                return folders;
            }
            if (cursor.moveToFirst()) {
                do {
                    if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("_id")))) {
                        folders.add(cursorToFolder(cursor));
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("DB.PlayHelper", "getAll videtails err: " + e);
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return folders;
    }

    /**
     * Returns the first row with this id, or null when none matches or the query throws.
     */
    public VideoItem getById(String id) {
        Cursor cursor = null;
        VideoItem folder = null;
        try {
            cursor = dbHelper.getReadableDatabase().query(tableName, null, ID_WHERE, new String[]{id}, null, null, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                folder = cursorToFolder(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("DB.PlayHelper", "query videtail err: " + e);
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return folder;
    }

    /**
     * Returns the new row id, or -1 when the insert fails or throws.
     */
    public long insert(final VideoItem item) {
        ContentValues values = toContentValues(item);
        long row = -1;
        try {
            row = dbHelper.getReadableDatabase().insert(tableName, null, values);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("DB.PlayHelper", "insert videtail err: " + e);
        }
        return row;
    }

    /**
     * Rewrites id, name and count of the row with the item's id; an item without an id is ignored,
     * and errors are only logged.
     */
    public void update(final VideoItem item) {
        if (TextUtils.isEmpty(item.id)) {
            return;
        }
        ContentValues values = toContentValues(item);
        String whereArgs[] = {item.id};
        try {
            dbHelper.getReadableDatabase().update(tableName, values, ID_WHERE, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("DB.PlayHelper", "update videtail error: " + e);
        }
    }

    /**
     * A null or empty id is ignored; SQLiteException is logged and not rethrown.
     */
    public synchronized void deleteById(String folderId) {
        if (TextUtils.isEmpty(folderId)) {
            return;
        }
        try {
            dbHelper.getWritableDatabase().delete(tableName, ID_WHERE, new String[]{folderId});
        } catch (SQLiteException e) {
            Logger.e("DB.PlayHelper", "remove videtail error: " + e);
        }
    }

    /**
     * Unlike the video mapping, the id is taken as is, so a null _id stays null.
     */
    private VideoItem cursorToFolder(Cursor cursor) {
        VideoItem videoItem = new VideoItem();
        videoItem.id = cursor.getString(cursor.getColumnIndex("_id"));
        videoItem.fileName = cursor.getString(cursor.getColumnIndex("file_name"));
        videoItem.count = cursor.getInt(cursor.getColumnIndex("video_count"));
        return videoItem;
    }

    private ContentValues toContentValues(VideoItem videoItem) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", videoItem.id);
        contentValues.put("file_name", videoItem.fileName);
        contentValues.put("video_count", videoItem.count);
        return contentValues;
    }

}
