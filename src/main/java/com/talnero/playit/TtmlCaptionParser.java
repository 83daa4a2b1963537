/*
 * Turns a TTML document into one caption track by walking its XML events in order. Three stacks
 * follow the nesting. begins holds each open element's absolute begin, so child times add to it.
 * texts holds the HTML being built for each open p or span, and styles holds that element's
 * resolved style. Closing a span folds its styled text into the enclosing buffer. Closing the
 * outer p adds one caption, timed by the start and end set when it opened. Style elements with an
 * id are kept in the track for later elements to refer to.
 */
package com.talnero.playit;

import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Timed Text (.ttml, DFXP): each &lt;p&gt; with begin and end or dur is a caption, timed from the begin
 * of its &lt;body&gt; and &lt;div&gt;s. Times are clock times (hh:mm:ss.fff or hh:mm:ss:ff) or offsets
 * (h, m, s, ms, f, t). &lt;br/&gt; breaks a line; italic, bold and underline of &lt;style&gt;s and of
 * tts: attributes on &lt;p&gt; and &lt;span&gt; are kept.
 */
public class TtmlCaptionParser {
    /**
     * Matches a number with a unit, such as "1.5s", "500ms" or "90f"; time() tries this form
     * before the clock form.
     */
    private static final Pattern OFFSET = Pattern.compile("([\\d.]+)(h|ms|m|s|f|t)");

    /**
     * Set from the tt element's attributes, or back to 30 and 1 when it has none; time() uses them
     * for frame and tick values.
     */
    private float frameRate = 30;
    private float tickRate = 1;

    public List<CaptionTrack> parse(String fileName, MediaItem file, String charset) throws CaptionException, IOException {
        CaptionTrack track = new CaptionTrack();
        // per open element: its begin, and for <p> and <span> its text and style
        List<Integer> begins = new ArrayList<>();
        List<StringBuilder> texts = new ArrayList<>();
        List<CaptionStyle> styles = new ArrayList<>();
        // Times of the p being read; a span's own begin moves the base for its children but not
        // these.
        int start = 0;
        int end = 0;
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput(new StringReader(SubtitleFileUtils.readText(file, charset)));
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                // Takes the local name after any prefix, so "tt:p" is read as p; text events have
                // no name and give "".
                String name = xml.getName() == null ? "" : xml.getName().substring(xml.getName().indexOf(':') + 1);
                if (event == XmlPullParser.START_TAG) {
                    // Times nest: with a div at begin "10s" and a p inside it at "2s", the p
                    // starts at 12000 ms.
                    int parentBegin = begins.isEmpty() ? 0 : begins.get(begins.size() - 1);
                    int begin = parentBegin;
                    try {
                        begin += time(attribute(xml, "begin"), 0);
                        if (name.equals("p")) {
                            start = begin;
                            // end counts from the parent's begin and dur from the p's own begin.
                            // Under a parent at 10000 ms and a p at begin "2s", end="5s" gives
                            // 15000 while dur="5s" gives 17000. With neither attribute, end is
                            // begin - 1, and the p is dropped when it closes.
                            end = attribute(xml, "end") != null ? parentBegin + time(attribute(xml, "end"), 0)
                                    : begin + time(attribute(xml, "dur"), -1);
                        }
                    } catch (RuntimeException e) {
                        track.parseErrors += "Bad time, paragraph left out: line " + xml.getLineNumber() + "\n";
                        // An end of -1 never exceeds start, so this p is dropped when it closes,
                        // while its children still open and close as usual.
                        end = -1;
                    }
                    // Pushed for every element, timed or not, so that the pop on each end tag
                    // stays paired with it.
                    begins.add(begin);
                    if (name.equals("tt")) {
                        frameRate = Float.parseFloat(valueOr(attribute(xml, "frameRate"), "30"));
                        tickRate = Float.parseFloat(valueOr(attribute(xml, "tickRate"), "1"));
                    } else if (name.equals("style") && attribute(xml, "id") != null) {
                        CaptionStyle style = styleOf(xml, null);
                        style.name = attribute(xml, "id");
                        track.styles.put(style.name, style);
                    } else if (name.equals("p") || (name.equals("span") && !texts.isEmpty())) {
                        texts.add(new StringBuilder());
                        // The referenced style must be defined earlier in the document; an unknown
                        // or absent reference leaves only the element's own attributes.
                        styles.add(styleOf(xml, track.styles.get(valueOr(attribute(xml, "style"), ""))));
                    } else if (name.equals("br") && !texts.isEmpty()) {
                        texts.get(texts.size() - 1).append("<br />");
                    }
                } else if (event == XmlPullParser.TEXT && !texts.isEmpty()) {
                    // Folds each run of whitespace, newlines included, into one space before
                    // escaping.
                    texts.get(texts.size() - 1).append(TextUtils.htmlEncode(xml.getText().replaceAll("\\s+", " ")));
                } else if (event == XmlPullParser.END_TAG) {
                    begins.remove(begins.size() - 1);
                    if ((name.equals("p") || name.equals("span")) && !texts.isEmpty()) {
                        CaptionStyle style = styles.remove(styles.size() - 1);
                        String html = texts.remove(texts.size() - 1).toString();
                        // A closing span adds its styled HTML to the enclosing buffer. Only the
                        // outermost p becomes a caption, and only when end is after start and some
                        // text remains.
                        if (!texts.isEmpty()) {
                            texts.get(texts.size() - 1).append(style.wrap(html));
                        } else if (end > start && !html.trim().isEmpty()) {
                            // Trims the caption and removes the spaces left around line breaks by
                            // the whitespace folding.
                            track.addCaption(start, end, style.wrap(html.trim().replaceAll(" *<br /> *", "<br />")));
                        }
                    }
                }
            }
        } catch (XmlPullParserException e) {
            // Malformed XML ends the whole parse, and the captions read so far are lost.
            throw new CaptionException("Bad TTML in " + fileName + ": " + e.getMessage());
        }
        if (track.captions.isEmpty()) {
            throw new CaptionException("No timed paragraph in " + fileName + "\n" + track.parseErrors);
        }
        return Collections.singletonList(track);
    }

    /** An attribute by its name without prefix, so either TTML namespace is read. */
    private static String attribute(XmlPullParser xml, String name) {
        // The first attribute whose local name matches wins, so "tts:fontStyle" is returned for
        // fontStyle.
        for (int i = 0; i < xml.getAttributeCount(); i++) {
            String attribute = xml.getAttributeName(i);
            if (attribute.equals(name) || attribute.endsWith(":" + name)) {
                return xml.getAttributeValue(i);
            }
        }
        return null;
    }

    private static String valueOr(String value, String otherwise) {
        return value != null ? value : otherwise;
    }

    /** The referenced style with this element's own tts: attributes over it. */
    private static CaptionStyle styleOf(XmlPullParser xml, CaptionStyle referenced) {
        CaptionStyle style = new CaptionStyle();
        if (referenced != null) {
            style.bold = referenced.bold;
            style.italic = referenced.italic;
            style.underline = referenced.underline;
        }
        String weight = attribute(xml, "fontWeight");
        String fontStyle = attribute(xml, "fontStyle");
        String decoration = attribute(xml, "textDecoration");
        // An attribute present on the element overrides the referenced value; fontWeight "normal"
        // turns bold off.
        style.bold = weight != null ? weight.equals("bold") : style.bold;
        style.italic = fontStyle != null ? fontStyle.equals("italic") || fontStyle.equals("oblique") : style.italic;
        // A value of "underline" turns underline on, and "noUnderline" or "none" turns it off.
        style.underline = decoration != null ? decoration.contains("underline") && !decoration.contains("noUnderline") : style.underline;
        return style;
    }

    /** Milliseconds of a time expression; none gives otherwise. */
    private int time(String value, int otherwise) {
        // Through this fallback, begin defaults to 0 and dur to -1.
        if (value == null) {
            return otherwise;
        }
        value = value.trim();
        Matcher offset = OFFSET.matcher(value);
        if (offset.matches()) {
            // "1.5s" gives 1500, "90f" at 30 fps gives 3000, and "10t" with tickRate 10 gives
            // 1000.
            double n = Double.parseDouble(offset.group(1));
            switch (offset.group(2)) {
                case "h": return (int) Math.round(n * 3600000);
                case "m": return (int) Math.round(n * 60000);
                case "s": return (int) Math.round(n * 1000);
                case "ms": return (int) Math.round(n);
                case "f": return (int) Math.round(n * 1000 / frameRate);
                default: return (int) Math.round(n * 1000 / tickRate);
            }
        }
        // Reads a clock time, with an optional fourth field counting frames.
        String[] clock = value.split(":");
        if (clock.length != 3 && clock.length != 4) {
            throw new IllegalArgumentException("Bad time " + value);
        }
        // "00:01:02.5" is 62.5 s and gives 62500; "00:00:01:15" at 30 fps adds 15/30 s and gives
        // 1500.
        double seconds = Integer.parseInt(clock[0]) * 3600 + Integer.parseInt(clock[1]) * 60 + Double.parseDouble(clock[2]);
        if (clock.length == 4) {
            seconds += Double.parseDouble(clock[3]) / frameRate;
        }
        return (int) Math.round(seconds * 1000);
    }
}
