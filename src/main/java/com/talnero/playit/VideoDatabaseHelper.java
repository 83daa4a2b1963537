/*
 * A single SQLiteOpenHelper for "playit.db" at schema version 3. onCreate makes the videodetail
 * and videoFolder tables, and onUpgrade adds columns one version step at a time. getInstance hands
 * every caller the same helper, and that helper keeps the context given on the first call.
 */
package com.talnero.playit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoDatabaseHelper extends SQLiteOpenHelper {
    private SQLiteDatabase database = null;
    private static VideoDatabaseHelper instance;

    public static synchronized VideoDatabaseHelper getInstance(Context context) {
        synchronized (VideoDatabaseHelper.class) {
            // The first call creates the helper with its context; later calls return that instance
            // whatever context they pass.
            if (instance == null) {
                instance = new VideoDatabaseHelper(context);
            }
        }
        return instance;
    }

    private VideoDatabaseHelper(Context context) {
        // The third argument is the null cursor factory, so the default cursors are used; 3 is the
        // schema version compared in onUpgrade.
        super(context, "playit.db", null, 3);
    }

    @Override
    public synchronized void close() {
        super.close();
        if (this.database != null && this.database.isOpen()) {
            this.database.close();
            this.database = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.info("DB.PlayDatabase", "sqlite onCreate()");
        // A fresh install already gets is_like and is_new here, so onUpgrade is needed only for
        // databases made at versions 1 or 2.
        db.execSQL("CREATE TABLE IF NOT EXISTS videodetail( _id TEXT, file_name TEXT, file_path TEXT, thumbnail_path TEXT, has_thumbnail TEXT, album_id INTEGER, album_name TEXT, video_duration LONG, video_size LONG, modify_date LONG, his_play_status TEXT,his_play_time LONG, his_play_progress LONG, is_like TEXT, is_new TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS videoFolder( _id TEXT, file_name TEXT, video_count LONG)");
    }

    /* Applies each schema step between the old and the new version. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion is the version being left. Going from 1 to 3 adds is_like and then is_new;
        // going from 2 to 3 adds only is_new.
        for (; oldVersion < newVersion; oldVersion++) {
            if (oldVersion != 1) {
                if (oldVersion != 2) {
                    // Steps other than 1 and 2 change nothing.
                    continue;
                } else {
                    db.execSQL("ALTER TABLE videodetail ADD COLUMN is_new TEXT");
                }
            } else {
                db.execSQL("ALTER TABLE videodetail ADD COLUMN is_like TEXT");
            }
        }
        Logger.info("DB.PlayDatabase", "sqlite onUpgrade()");
    }
}
