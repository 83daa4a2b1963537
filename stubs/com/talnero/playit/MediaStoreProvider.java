/*
 * Stand-in for Android's media provider (authority "media"), the host's, which Robolectric lacks.
 * It answers queries on content://media/external/file and content://media/external/video/media
 * (with an optional /<id>) from the files in the device storage, read again at each query: _id,
 * _data, _display_name, _size, mime_type (by extension), date_modified (seconds) and duration
 * (where the metadata retriever reads one). Hidden files and folders are left out, as the device's
 * scanner does. Selections are SQL over these columns, as on the device.
 */
package com.talnero.playit;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    /** Ids stay with their path while the provider lives, as MediaStore's rows do. */
    private final Map<String, Long> ids = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> where = new ArrayList<>();
        List<String> args = new ArrayList<>();
        if (uri.getPathSegments().contains("video")) {
            where.add("mime_type LIKE ?");
            args.add("video/%");
        }
        if (TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
            where.add("_id = ?");
            args.add(uri.getLastPathSegment());
        }
        if (selection != null) {
            where.add("(" + selection + ")");
            if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        }
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER, mime_type TEXT, date_modified INTEGER, duration INTEGER)");
            // Lists the storage again on every query, so a file shows up or disappears at once. On
            // a device, the media provider's rows change only after the media scanner has
            // processed the file.
            addFiles(db, Environment.getExternalStorageDirectory());
            Cursor rows = db.query("files", projection, where.isEmpty() ? null : TextUtils.join(" AND ", where),
                    args.toArray(new String[0]), null, null, sortOrder);
            MatrixCursor result = new MatrixCursor(rows.getColumnNames());
            while (rows.moveToNext()) {
                Object[] row = new Object[rows.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    int type = rows.getType(i);
                    row[i] = type == Cursor.FIELD_TYPE_NULL ? null : type == Cursor.FIELD_TYPE_INTEGER ? (Object) rows.getLong(i) : rows.getString(i);
                }
                result.addRow(row);
            }
            rows.close();
            return result;
        } finally {
            db.close();
        }
    }

    private void addFiles(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isHidden()) continue;
            if (file.isDirectory()) {
                addFiles(db, file);
                continue;
            }
            String path = file.getPath();
            Long id = ids.get(path);
            if (id == null) {
                id = ids.size() + 1L;
                ids.put(path, id);
            }
            String name = file.getName();
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("_data", path);
            values.put("_display_name", name);
            values.put("_size", file.length());
            values.put("mime_type", mimeType);
            values.put("date_modified", file.lastModified() / 1000);
            values.put("duration", mimeType != null && mimeType.startsWith("video/") ? readDuration(path) : null);
            db.insert("files", null, values);
        }
    }

    private static Long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? null : Long.valueOf(duration);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        // Always gives null, where the platform provider returns a MIME type for its media URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Throws on every insert; the platform provider accepts inserts from apps that hold the
        // needed permissions, and it accepts updates and deletes the same way.
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
