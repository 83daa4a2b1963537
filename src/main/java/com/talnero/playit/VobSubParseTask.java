/*
 * Runs VobSub parsing in the background and turns its result into a caption track. execute records
 * the start time and calls getVobSub; callback maps the returned status string, where "4" is
 * success and "1", "2" and "3" are reported as specific errors. On success, each entry in basePath
 * plus ".txt" becomes a Caption naming a numbered .pgm image, the track's caption map and preload
 * times are rebuilt, and the track is appended to captionSetList.
 */
package com.talnero.playit;

import android.util.Log;

import com.talnero.playit.caption.format.FormatVobSub;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public class VobSubParseTask extends BackgroundTask {
    /**
     * Status from getVobSub; any value other than "1" to "4" makes callback do nothing.
     */
    String result;
    /**
     * Set in execute so callback can report the parse duration.
     */
    long startTime;
    final FormatVobSub sub;
    final String idxPath;
    final String basePath;
    final List captionSetList;
    final CaptionTrack captionSet;

    public VobSubParseTask(FormatVobSub sub, String idxPath, String basePath,
                           List captionSetList, CaptionTrack captionSet) {
        this.sub = sub;
        this.idxPath = idxPath;
        this.basePath = basePath;
        this.captionSetList = captionSetList;
        this.captionSet = captionSet;

    }

    @Override
    public void execute() {
        startTime = System.currentTimeMillis();
        result = sub.getVobSub(idxPath, basePath, sub.language, sub.subtitleLanguage);
    }

    @Override
    public void callback(Exception exception) {
        if("4".equals(result)) {
            long elapsed = System.currentTimeMillis() - startTime;
            Log.i("FormatVobSub", "parsing finish time=====" + elapsed + "ms");
            ParseReporter.reportParseTime(FormatVobSub.getContext(sub), elapsed);

            String path = basePath + ".txt";
            String offsetsStr = "";
            File txt = new File(path);
            try {
                InputStreamReader inputReader = new InputStreamReader(new FileInputStream(txt), "UTF-8");
                BufferedReader reader = new BufferedReader(inputReader);
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without a separator, so entries split only on ';', even
                    // across line breaks.
                    offsetsStr += line;
                }
                reader.close();
            } catch (Exception e) {}

            // entries are "start:end" offsets in 90 kHz ticks, separated by ';'
            String[] offsets = offsetsStr.isEmpty() ? new String[0] : offsetsStr.split(";");
            int pos;
            captionSetList.clear();
            captionSet.captions.clear();
            for (int k = 0; k < offsets.length; k = pos) {
                sub.currentEntry = new Caption();
                String offsetEntry = offsets[k];
                String[] parts = offsetEntry.split(":");
                float startOffset = Float.parseFloat(parts[0]);
                float endOffset = Float.parseFloat(parts[1]);
                // Dividing by 90 gives milliseconds: 180000 becomes 2000, and the cast truncates
                // any fraction.
                int start = (int) (startOffset / 90);
                int end = (int) (endOffset / 90);
                Caption caption = new Caption();

                Timestamp startTimestamp = new Timestamp();
                startTimestamp.setMilliseconds(start);
                caption.start = startTimestamp;
                Timestamp endTimestamp = new Timestamp();
                endTimestamp.setMilliseconds(end);
                caption.end = endTimestamp;
                // pos both advances the loop and gives the 1-based image number, so entry k=0 maps
                // to basePath-0001.pgm.
                pos = k + 1;
                caption.text = basePath + "-" + String.format("%04d", pos) + ".pgm";
                // A caption lasting over 30 seconds marks the whole track broken but is still
                // added.
                if ((caption.end.getMilliseconds() - caption.start.getMilliseconds()) > 30000) {
                    captionSet.broken = true;
                }
                // Keyed by start millisecond, so of two entries with the same start only the later
                // one stays.
                captionSet.captions.put(start, caption);

                // Preload time is start shifted by offsetMs and clamped at zero: start 2000 with
                // offsetMs 500 gives 1500, and start 300 gives 0.
                start = start - FormatVobSub.offsetMs;
                // A non-null value already at index k is replaced; otherwise the new value is
                // inserted at k.
                if(k < captionSet.captionTimes.size() && captionSet.captionTimes.get(k) != null) {
                    captionSet.captionTimes.remove(k);
                }
                captionSet.captionTimes.add(k, start > 0 ? start : 0);

            }

            Log.i("FormatVobSub", "LASt_strs.length=======" + offsets.length + "   captionSetcaptions == " + captionSet.captions.size() + "captionSet.captionPreloadTime" + captionSet.captionTimes.size());
            captionSetList.add(captionSet);
        } else if("1".equals(result)) {
            ParseReporter.reportParseError(FormatVobSub.getContext(sub), "Couldn't open VobSub files");
        } else if("2".equals(result)) {
            ParseReporter.reportParseError(FormatVobSub.getContext(sub), "Setting both lang and index not supported");
        } else if("3".equals(result)) {
            ParseReporter.reportParseError(FormatVobSub.getContext(sub), "Index argument out of range");
        }
    }

}
