/*
 * Returns the fixed preference keys that AppInitializer syncs, building a new list on each call so
 * a caller can change its copy without affecting others.
 */
package com.talnero.playit;

import java.util.ArrayList;
import java.util.List;

public final class PreferenceKeys {
    public static List<String> getKeys() {
        ArrayList<String> keys = new ArrayList<>();
        keys.add("beyla_page_use");
        keys.add("beyla_event_use");
        keys.add("umeng_page_use");
        keys.add("umeng_event_use");
        keys.add("upgrade_flag");
        keys.add("upgrade_new_verson");
        keys.add("upgrade_new_description");
        keys.add("upgrade_new_title");
        keys.add("video_search_grade");
        keys.add("background_play_check");
        keys.add("new_feature_dialog_type");
        return keys;
    }
}
