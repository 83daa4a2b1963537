/*
 * Finds subtitle files in the device media store and parses them into caption tracks.
 * findSubtitleFiles queries for files named after a base name plus a known extension, and
 * findFirstSubtitle keeps the first hit. loadCaption detects the charset, picks a parser by
 * extension and returns the first track. loadCaptionByName chains these steps and turns every
 * failure into null; both loaders set the shared offset field first.
 */
package com.talnero.playit;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.talnero.playit.caption.format.FormatVobSub;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CaptionManager {
    /**
     * One shared instance, built through CaptionManagerFactory so that init runs before it is
     * used.
     */
    public static final SingletonHolder<CaptionManager> INSTANCE = new SingletonHolder<>(new CaptionManagerFactory());
    private float offset;
    private Context context;
    /**
     * Extensions searched for in the media store; loadCaption also accepts ".sub", which is not in
     * this list.
     */
    public static final String[] extensions = new String[]{".ssa", ".ass", ".scc", ".srt", ".stl", ".ttml", ".smi", ".vtt", ".idx"};

    public CaptionManager(Context context) {
        this.context = context;
    }

    final void init() {
    }

    private List<MediaItem> findSubtitleFiles(String captionName) {
        List<MediaItem> subtitleFiles = new ArrayList<MediaItem>();
        Uri uri = Uri.parse("content://media/external/file");
        // The clause is one LIKE test per extension joined by OR, so the argument array needs
        // exactly one slot per extension to match the placeholders.
        StringBuffer selection = new StringBuffer("(");
        String[] selectionArgs = new String[extensions.length];
        for (int i = 0; i < extensions.length; i++) {
            if (i == 0)
                selection.append(" _data  like ?");
            else
                selection.append(" or  _data  like ?");
            // One argument per extension, matched with OR, e.g. "%/movie.srt" matches a file
            // named "movie.srt" in any folder.
            selectionArgs[i] = "%/" + captionName
                    + extensions[i];
        }
        selection.append("COLLATE NOCASE)");
        Cursor cursor = context.getContentResolver().query(uri, null,
                selection.toString(), selectionArgs, null);

        // A missing file reports a length of 0, so the length test alone already drops rows whose
        // path no longer exists.
        while (cursor.moveToNext()) {
            String file = cursor.getString(cursor.getColumnIndex("_data"));

            File subtitleFile = new File(file);
            if (subtitleFile.length() != 0 && subtitleFile.exists() && subtitleFile.isFile()) {
                subtitleFiles.add(MediaItem.fromFile(subtitleFile));
            }
        }
        // The cursor is closed only after every row has been read.
        IoUtils.close(cursor);

        return subtitleFiles;
    }

    /**
     * Returns the first match in the order the provider gives rows (no sort order is passed), or
     * null when nothing matched.
     */
    private MediaItem findFirstSubtitle(String captionName) {
        List<MediaItem> subtitleFiles = findSubtitleFiles(captionName);
        if (subtitleFiles.isEmpty()) {
            return null;
        }
        return subtitleFiles.get(0);
    }

    public CaptionTrack loadCaption(MediaItem captionFile, float offset) throws CaptionException, IOException {

        // The offset is stored before the null checks, so it changes even when no track is
        // returned.
        this.offset = offset;
        if (captionFile == null) {
            return null;
        }

        String fileName = captionFile.getName();
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        // Lower-casing lets "Movie.SRT" match the ".srt" branch below.
        fileName = fileName.toLowerCase();

        // detect charset
        String detectedCharset = SubtitleFileUtils.detectCharset(captionFile.getPath());
        String charset = detectedCharset;
        // Detection may return null or an empty name; both fall back to UTF-8.
        if (TextUtils.isEmpty(charset)) {
            charset = "UTF-8";
        }
        List<CaptionTrack> captions;

        // An unrecognised extension leaves captions null, which makes the method return null
        // below.
        if (fileName.endsWith(".ass") || fileName.endsWith(".ssa")) {
            captions = new SsaCaptionParser().parse(fileName, captionFile, charset);
        } else if (fileName.endsWith(".scc")) {
            captions = new SccCaptionParser().parse(fileName, captionFile, charset);
        } else if (fileName.endsWith(".srt")) {
            captions = new SrtCaptionParser().parse(fileName, captionFile, charset);
        } else if (fileName.endsWith(".stl")) {
            captions = new StlCaptionParser().parse(fileName, captionFile, charset);
        } else if (fileName.endsWith(".ttml")) {
            captions = new TtmlCaptionParser().parse(fileName, captionFile, charset);
        } else if (fileName.endsWith(".smi")) {
            captions = new SamiCaptionParser().parse(fileName, captionFile, charset);
        } else if (fileName.endsWith(".vtt")) {
            captions = new WebVttCaptionParser().parse(fileName, captionFile, charset);
        } else if (fileName.endsWith(".idx") || fileName.endsWith(".sub")) {
            captions = new FormatVobSub(context).extractSubtitles(fileName, captionFile, null);
        } else {
            captions = null;
        }

        // Reports the raw detected charset, which may be null, not the UTF-8 fallback.
        PlayerStatsReporter.saveCharset(context, detectedCharset);
        if (captions == null || captions.isEmpty()) {
            return null;
        }
        // Only the first parsed track is returned; any further tracks are dropped.
        return captions.get(0);
    }

    public CaptionTrack loadCaptionByName(String captionName, float offset) {
        this.offset = offset;

        // Strips only the last extension, e.g. "my.film.mkv" becomes "my.film", which then matches
        // "my.film.srt".
        if (captionName.contains(".")) {
            captionName = captionName.substring(0, captionName.lastIndexOf("."));
        }


        CaptionTrack captionTrack = null;
        try {
            // When no file is found, findFirstSubtitle returns null and loadCaption returns null
            // in turn.
            captionTrack = loadCaption(findFirstSubtitle(captionName), offset);
        } catch (Exception e) {
            // Any exception is logged and swallowed, so callers see only a null track.
            Logger.log("CaptionManager", "getCaptionByName error: " + e.getMessage());
        }
        return captionTrack;
    }
}
