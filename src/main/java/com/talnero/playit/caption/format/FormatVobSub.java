/*
 * Extracts VobSub subtitles for a media item: it reads the item's .idx file next to the video,
 * logs the listed streams, and builds one caption track whose captions point at numbered .pgm
 * image files under an external-storage subtitles folder. extractSubtitles drives the steps in
 * order: parseIdxFile fills the id, language and time lists, logLanguages sets the language
 * fields, buildSubtitleEntries turns the times into captions, and startParsing hands the track to
 * a VobSubParseTask on TaskExecutor. The class does not load unless the native "vobsub" library
 * loads in its static initializer, and getVobSub is implemented in that library.
 */
package com.talnero.playit.caption.format;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.talnero.playit.CaptionTrack;
import com.talnero.playit.MediaItem;
import com.talnero.playit.PathUtils;
import com.talnero.playit.TaskExecutor;
import com.talnero.playit.Caption;
import com.talnero.playit.VobSubParseTask;
import com.talnero.playit.Timestamp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FormatVobSub {
    static {
        System.loadLibrary("vobsub");
    }
    public native String getVobSub(String path, String sub_path, String language, String sub_content);
    private Context context;
    /**
     * Static accessor for the private context, so that code outside this class can reach it.
     */
    public static Context getContext(FormatVobSub sub) {
        return sub.context;
    }
    public FormatVobSub(Context context) {
        this.context = context;
    }
    /**
     * Subtracted from each caption start when captionTimes is filled, and clamped at zero.
     */
    public static int offsetMs = 1000;
    public String language = "en";
    public String subtitleLanguage = "en";
    public Caption currentEntry = null;
    public List<CaptionTrack> extractSubtitles(String fileName, MediaItem item , String encoding) {
        String prefix = "";
        String subPrefix = "";
        String parentPath ="";
        String itemPath = item.getPath();
        // The .idx file is looked up from the item path without its extension, while the output
        // names come from fileName.
        String itemName = itemPath.substring(0, itemPath.lastIndexOf("."));
        String videoName = fileName.substring(0, fileName.lastIndexOf("."));
        String originSavePath;
        if (PathUtils.shouldSanitize(videoName)) {
            // Characters from the set / \ : * ? < > | are stripped so that the video name can
            // serve as a folder name.
            parentPath = videoName.replaceAll("[/\\\\:*?<>|]", "");
            if (PathUtils.needsDefaultName(videoName)) {
                parentPath = "subnoname";
            }
        } else {
            parentPath = "";
        }
        // Every image path becomes this prefix plus "-NNNN.pgm", so the folder made below must
        // exist before the images are written there.
        subPrefix = Environment.getExternalStorageDirectory() + "/Splayer/subtitles/" + parentPath + "/" + videoName;
        originSavePath = Environment.getExternalStorageDirectory() + "/Splayer/subtitles/" + parentPath + "/";
        File fileDir = new File(originSavePath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        ArrayList<String> idList =  new ArrayList<String>();
        ArrayList<String> languageList = new ArrayList<String>();
        ArrayList<Integer> timeList =  new ArrayList<Integer>();
        ArrayList<CaptionTrack> captionTracks = new ArrayList<CaptionTrack>();
        CaptionTrack subTrack = new CaptionTrack();
        // The encoding field receives the file name and the encoding parameter is not used.
        subTrack.encoding = fileName;
        subTrack.autoWrap = false;
        prefix = itemName;
        // Only the first stream's timestamps are collected, so count is the number of times listed
        // for that stream.
        int count = parseIdxFile(prefix, 0, "", false,idList,languageList,timeList);

        logLanguages(count,idList,languageList);
        subTrack.format = subtitleLanguage;

        buildSubtitleEntries(subPrefix, count, timeList, captionTracks, subTrack);

        startParsing(prefix, subPrefix, captionTracks, subTrack);
        return captionTracks;
    }
    private void startParsing(String prefix, String subPrefix, List<CaptionTrack> captionTracks, CaptionTrack subTrack) {
        VobSubParseTask parseTask = new VobSubParseTask(this, prefix, subPrefix, captionTracks, subTrack);

        TaskExecutor.execute(parseTask);
    }

    private void buildSubtitleEntries(String subPrefix, int count,List<Integer> timeList,List<CaptionTrack> captionTracks,CaptionTrack subTrack) {
        for (int i = 0; i < count; i++) {
            currentEntry = new Caption();
            // The last timestamp gets no caption because it has no following time to end at, so
            // count times give count - 1 captions.
            if (i < count - 1) {
                int fromTime = 0;
                int toTime =0;
                fromTime = timeList.get(i);
                toTime = timeList.get(i + 1);
                // The end is capped at three seconds after the start; for times 5000 and 12000 the
                // caption runs from 5000 to 8000.
                if (toTime - fromTime >3000){
                    toTime = fromTime + 3000;
                }
                Timestamp startTime = new Timestamp();
                startTime.setMillis(fromTime);
                currentEntry.start = startTime;
                Timestamp endTime = new Timestamp();
                endTime.setMillis(toTime);
                currentEntry.end = endTime;
                // Image numbers start at 1 and are padded to four digits, so the caption at i = 0
                // uses "-0001.pgm".
                currentEntry.text = subPrefix + "-" + String.format("%04d", i + 1) + ".pgm";
                subTrack.captions.put(fromTime, currentEntry);
                // For fromTime 5000 this records 4000; for fromTime 600 it records 0.
                subTrack.captionTimes.add(i, fromTime - offsetMs > 0 ? fromTime - offsetMs : 0);
            }
        }
        captionTracks.add(subTrack);
    }

    private void logLanguages(int count,List<String> idList,List<String> languageList ) {
        for (int i = 0; i<idList.size();i++){
            String idLine = idList.get(i);
            int idIndex = idLine.indexOf(":");
            int langIndex = idLine.lastIndexOf(",");
            int resolutionIndex = idLine.lastIndexOf(":");
            // For an id line "id: en, index: 0", the text between the first colon and the last
            // comma is "en".
            String id = "id=" + idLine.substring(idIndex + 1, langIndex).trim();
            // The language comes from the first id line, the stream whose timestamps are read; with
            // none, both fields keep "en".
            if (i==0){
                language = idLine.substring(idIndex + 1, langIndex).trim();
                subtitleLanguage = idLine.substring(idIndex + 1, langIndex).trim();
            }
            // The language entry is the line that came before the id line, and the text after '#'
            // is taken as the language name.
            String languageLine = languageList.get(i);
            int hashIndex = languageLine.indexOf("#");
            String languageStr = languageLine.substring(hashIndex+1).trim();
            Log.i("FormatVobSub", "Java language===="+id+"languageName==="+languageStr+
                    "  lines===="+count);
        }
    }

    private int parseIdxFile(String prefix, int count, String lastLanguage, boolean isRead,List<String> idList,List<String> languageList,List<Integer> timeList) {
        String line = null;
        try {
            File originFile = new File(prefix + ".idx");
            FileInputStream fis = new FileInputStream(originFile);
            InputStreamReader inputStreamReader = new InputStreamReader(fis, "UTF-8");
            BufferedReader br = new BufferedReader(inputStreamReader);
            while ((line = br.readLine()) != null) {
                Caption caption = new Caption();
                // Each id line opens a new stream, and reading of timestamps is switched on only
                // for the first stream.
                if (line.contains("id:") && line.contains("index:")) {

                    if (idList.size()==0) {
                        isRead = true;
                    }else{
                        isRead = false;
                    }
                    idList.add(line);
                    // lastLanguage holds the line read before this one, because it is reassigned
                    // at the end of every pass.
                    languageList.add(lastLanguage);
                }

                if (isRead && line.startsWith("timestamp:")) {
                    int endIndex = line.indexOf(",");
                    // Ten characters skip the "timestamp:" label, and the comma ends the timecode.
                    String currentTimecode = line.substring(10, endIndex).trim();
                    caption.start = new Timestamp("hh:mm:ss:ms", currentTimecode);
                    timeList.add(caption.start.getMillis());
                    // Counted once parsed, so the count never passes the times listed.
                    count++;
                }
                lastLanguage = line;
            }
            br.close();
        } catch (Exception e) {
        }
        return count;
    }
}
