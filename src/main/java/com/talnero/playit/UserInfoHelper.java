package com.talnero.playit;

import android.util.Pair;

/** The user's side of a launch record: how the device was connected. */
public class UserInfoHelper {
    private final String network;

    private UserInfoHelper(String network) {
        this.network = network;
    }

    public static UserInfoHelper from(ContextInfoProvider provider) {
        Pair<Boolean, Boolean> state = provider.getNetworkState();
        return new UserInfoHelper(state.first ? "wifi" : state.second ? "mobile" : "offline");
    }

    @Override
    public String toString() {
        return network;
    }
}
