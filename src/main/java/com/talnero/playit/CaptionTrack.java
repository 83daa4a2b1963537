package com.talnero.playit;

import android.text.Html;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Represents loaded caption file.
 */
public class CaptionTrack {

    /** Name of the caption. */
    public String name = "";

    /** Author of the caption. */
    public String author = "";

    /** Comments for the caption. */
    public String comments = "";

    /** Language of the caption. */
    public String language = "";

    /** File encoding of the loaded caption file. */
    public String encoding = "";

    /** Format of the loaded caption file. */
    public String format = "";

    public boolean autoWrap = true;

    public boolean visible = true;

    public int position = 0;

    public boolean modified = false;

    public boolean broken = false;

    public String trackName = "";

    public String filePath = "";

    public boolean enabled;

    public boolean parsed;

    public Hashtable<String, CaptionStyle> styles = new Hashtable<String, CaptionStyle>();

    public Hashtable<String, CaptionRegion> regions = new Hashtable<String, CaptionRegion>();

    /**
     * Keys are treated as caption times in milliseconds by getCaptionText.
     */
    public TreeMap<Integer, Caption> captions = new TreeMap<Integer, Caption>();

    public List<Integer> captionTimes = new ArrayList<Integer>();

    /**
     * Message listing the non fatal errors produced during parsing.
     */
    public String parseErrors = "List of non fatal errors produced during parsing:\n\n";

    /**
     * Adds a caption shown from start to end ms. One starting with another joins it as a further line.
     */
    Caption addCaption(int start, int end, String styledText) {
        Caption caption = this.captions.get(start);
        if (caption == null) {
            caption = new Caption();
            caption.start = new Timestamp();
            caption.start.setMillis(start);
            caption.end = new Timestamp();
            caption.end.setMillis(end);
            caption.styledText = styledText;
            this.captions.put(start, caption);
        } else {
            caption.styledText += "<br />" + styledText;
            caption.end.setMillis(Math.max(end, caption.end.getMillis()));
        }
        caption.text = Html.fromHtml(caption.styledText).toString();
        return caption;
    }

    /**
     * Builds {@link #styles} from available {@link #captions}.
     */
    protected void buildStyleIndex() {
        // Built into a fresh map and swapped in at the end. The first style seen for a name wins.
        Hashtable<String, CaptionStyle> styles = new Hashtable<String, CaptionStyle>();
        for (Caption caption : this.captions.values()) {
            if (caption.style != null) {
                String name = caption.style.name;
                if (!styles.containsKey(name)) {
                    styles.put(name, caption.style);
                }
            }
        }
        this.styles = styles;
    }

    /**
     * Returns the text for the caption at the given time.
     *
     * @param timeMs Playback position in milliseconds
     * @param useStyledText Whether to return {@link com.talnero.playit.Caption#styledText}
     *                      instead of {@link com.talnero.playit.Caption#text}.
     */
    public String getCaptionText(long timeMs, boolean useStyledText) {
        // Fast path: reuses the last matched caption while timeMs stays within its inclusive
        // start..end range.
        if (this.currentCaption == null ||
                timeMs < this.currentCaption.start.getMilliseconds() ||
                timeMs > this.currentCaption.end.getMilliseconds()) {

            this.currentCaption = null;
            if (this.cachedTimes == null) {
                // A live key view, so captions added later are still searched.
                this.cachedTimes = this.captions.keySet();
            }

            // Get absolute difference between the current position and
            // the caption's start time and find the minimum difference
            // for all captions that have started
            int min = -1;
            // Picks the latest key not after timeMs: iteration is ascending and stops at the first
            // later key.
            int captionTime = -1;
            for (int time : this.cachedTimes) {
                if (time > timeMs) {
                    break;
                }
                if (min == -1) {
                    min = (int)Math.abs(timeMs - time);
                    captionTime = time;
                } else {
                    int val = (int)Math.abs(timeMs - time);
                    if (min > val) {
                        min = val;
                        captionTime = time;
                    }
                }
            }

            if (captionTime == -1) {
                return "";
            }

            Caption caption = this.captions.get(captionTime);
            if (caption == null) {
                return "";
            }

            // The caption that started last may have ended already; then "" is returned.
            if (timeMs >= caption.start.getMilliseconds() && timeMs <= caption.end.getMilliseconds()) {
                this.currentCaption = caption;
                if (useStyledText) {
                    return caption.styledText;
                }
                return caption.text;
            }
        } else {
            if (useStyledText) {
                return this.currentCaption.styledText;
            }
            return this.currentCaption.text;
        }

        return "";
    }

    private Set<Integer> cachedTimes;
    private Caption currentCaption;

    /**
     * Returns the latest end time among all captions.
     */
    public int getDuration() {
        // Returns 0 for an empty track.
        int duration = 0;
        for (Map.Entry<Integer, Caption> entry : this.captions.entrySet()) {
            Caption caption = entry.getValue();
            if (caption != null && caption.end.getMilliseconds() > duration) {
                duration = caption.end.getMilliseconds();
            }
        }
        return duration;
    }

}
