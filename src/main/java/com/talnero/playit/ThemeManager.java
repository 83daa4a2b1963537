/*
 * Applies the first theme style listed in an XML resource to an activity, and caches the parsed
 * list for later calls.
 */
package com.talnero.playit;

import android.app.Activity;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/** Sets a screen's theme from the theme list in res/xml (each <theme style="..."/>). */
public class ThemeManager {
    private static List<Integer> themes;

    public static void apply(Activity activity, int xmlRes) {
        // Loads the list once per process from the first call's resource; later calls reuse that
        // list whatever xmlRes they pass.
        if (themes == null) {
            themes = load(activity, xmlRes);
        }
        applyTheme(activity, 0);
    }

    public static void applyTheme(Activity activity, int index) {
        // An index past the end, including any index into an empty list, leaves the activity's
        // theme unchanged.
        if (themes != null && index < themes.size()) {
            activity.setTheme(themes.get(index));
        }
    }

    private static List<Integer> load(Activity activity, int xmlRes) {
        List<Integer> list = new ArrayList<>();
        try (XmlResourceParser parser = activity.getResources().getXml(xmlRes)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "theme".equals(parser.getName())) {
                    // A theme entry without a style resource is stored as 0.
                    list.add(parser.getAttributeResourceValue(null, "style", 0));
                }
            }
        } catch (Exception e) {
            Logger.logWithException("ThemeManager", "theme list unreadable", e);
        }
        return list;
    }
}
