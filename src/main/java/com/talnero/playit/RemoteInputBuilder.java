/*
 * Holds the settings for one reply field and turns them into platform RemoteInput objects.
 * toRemoteInputs maps an array element by element through toRemoteInput. toRemoteInput always sets
 * the label, choices, free-form flag and extras, adds the edit-choices mode only from API 29 (Q),
 * and adds allowed data types only from API 26 (O), so older devices get an input without those
 * settings.
 */
package com.talnero.playit;

import android.app.RemoteInput;
import android.os.Build;
import android.os.Bundle;

import java.util.Set;

public final class RemoteInputBuilder {
    private String resultKey;
    private CharSequence label;
    private CharSequence[] choices;
    private boolean allowFreeFormInput;
    private int editChoicesBeforeSending;
    private Bundle extras;
    private Set<String> allowedDataTypes;

    public String resultKey() {
        return resultKey;
    }

    public CharSequence label() {
        return label;
    }

    public CharSequence[] choices() {
        return choices;
    }

    public Set<String> allowedDataTypes() {
        return allowedDataTypes;
    }

    public boolean allowFreeFormInput() {
        return allowFreeFormInput;
    }

    public int editChoicesBeforeSending() {
        return editChoicesBeforeSending;
    }

    public Bundle extras() {
        return extras;
    }

    static RemoteInput[] toRemoteInputs(RemoteInputBuilder input[]) {
        // A null array gives null, and an empty array gives an empty result. Every element must be
        // non-null, because toRemoteInput calls its accessors directly.
        if (input == null) {
            return null;
        }

        RemoteInput[] results = new RemoteInput[input.length];
        for (int i = 0; i < input.length; i++) {
            results[i] = toRemoteInput(input[i]);
        }
        return results;
    }

    static RemoteInput toRemoteInput(RemoteInputBuilder input) {
        RemoteInput.Builder builder = new RemoteInput.Builder(input.resultKey())
                .setLabel(input.label())
                .setChoices(input.choices())
                .setAllowFreeFormInput(input.allowFreeFormInput())
                .addExtras(input.extras());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setEditChoicesBeforeSending(input.editChoicesBeforeSending());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && input.allowedDataTypes() != null) {
            // Each type is turned on with setAllowDataType(type, true). For example, {"image/png"}
            // lets a reply carry PNG data as well as text.
            for (String type : input.allowedDataTypes()) {
                builder.setAllowDataType(type, true);
            }
        }
        return builder.build();
    }
}
