/*
 * Holds one navigation drawer entry, built either in code from resource ids, a group and a
 * visibility flag, or from a JSON object with an id, name, icon, action parameter and action type.
 * Only the id, resource ids, group, action type and visibility have getters.
 */
package com.talnero.playit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data structure of navigation item
 */

public class NavigationItem {
    
    private String id;
    private int iconResId;
    private int titleResId;
    private int group;
    private int actionType;

    private String name;
    private String icon;
    private String actionParam;
    private boolean pinned = false;
    
    /**
     * True only for items made by the code constructor; the JSON constructor sets it to false.
     */
    private boolean fromCode = false;
    /**
     * Items built from JSON keep this default of true and leave group and resource ids at 0.
     */
    private boolean visible = true;
    
    public NavigationItem(String id, int iconResId, int titleResId, int group, int actionType, boolean visible) {
        this.id = id;
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.group = group;
        this.actionType = actionType;
        this.visible = visible;
        
        this.fromCode = true;
    }
    
    public NavigationItem(JSONObject object) throws JSONException {
        // The id is required: if the key is missing, getString throws a JSONException out of the
        // constructor.
        id = object.getString("id");
        
        if (object.has("name")) {
            name = object.getString("name");
        } else {
            name = "";
        }
        
        if (object.has("icon")) {
            icon = object.getString("icon");
        } else {
            icon = "";
        }

        if (object.has("action_param")) {
            actionParam = object.getString("action_param");
        } else {
            actionParam = "";
        }
        
        // Without action_type the item gets -1, which matches no case in the navigation action
        // handler.
        if (object.has("action_type")) {
            actionType = object.getInt("action_type");
        } else {
            actionType = -1;
        }
        
        fromCode = false;
    }

    public String getId() {
        return id;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getGroup() {
        return group;
    }

    public int getActionType() {
        return actionType;
    }

    public boolean isVisible() {
        return visible;
    }

}
