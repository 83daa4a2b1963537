/* Stand-in for the ad service's ad item (not to be had here): what an ad shows and does. */
package com.talnero.playit;

public class AdItem {
    private final String id;
    private final AdPlacement placement;
    private final Action action;

    public AdItem(String id, AdPlacement placement, Action action) {
        this.id = id;
        this.placement = placement;
        this.action = action;
    }

    public String getId() {
        return id;
    }

    public AdPlacement getAdPlacement() {
        return placement;
    }

    public Action getAction() {
        return action;
    }

    /** What a click on the ad does: a type and its parameter. */
    public static class Action {
        private final int type;
        private final String param;

        public Action(int type, String param) {
            this.type = type;
            this.param = param;
        }

        public int getType() {
            return type;
        }

        public String getParam() {
            return param;
        }
    }
}
