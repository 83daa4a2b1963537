/*
 * Timer task whose run passes a ReloadTimeoutCallback bound to this task to TaskExecutor.execute;
 * the callback reaches the activity through the task's field.
 */
package com.talnero.playit;

import com.talnero.browser.WebMarketActivity;

import java.util.TimerTask;

public class ReloadTask extends TimerTask {
    final WebMarketActivity activity;

    public ReloadTask(WebMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TaskExecutor.execute(new ReloadTimeoutCallback(this));
    }
}
