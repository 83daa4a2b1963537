/*
 * Task that, when executed, syncs configs for the "app_start" portal using the two key lists
 * captured at construction, with the flag argument fixed to false.
 */
package com.talnero.playit;

import android.content.Context;

import java.util.List;

final class AppStartTask extends BaseTask {
    final Context context;
    final List primaryKeys;
    final List secondaryKeys;

    AppStartTask(String name, Context context, List primaryKeys, List secondaryKeys) {
        super(name);
        this.context = context;
        this.primaryKeys = primaryKeys;
        this.secondaryKeys = secondaryKeys;
    }

    @Override
    public void execute() {
        PreferenceHelper.syncConfigsForPortal(context, "app_start", false, primaryKeys, secondaryKeys);
    }
}
