/*
 * Queued background work that decides, on the screen-present action, whether to show a new-video
 * reminder, and runs a NewVideoChecker when it should. startPermanentService enqueues intents with
 * the fixed request code. onHandleIntent passes non-empty actions to handleEvent, which acts only
 * on ACTION_SCREEN_PRESENT and just logs every other action.
 */
package com.talnero.playit.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.talnero.playit.RemoteConfigInitializer;
import com.talnero.playit.Config;
import com.talnero.playit.Logger;
import com.talnero.playit.TaskExecutor;
import com.talnero.playit.BackgroundService;
import com.talnero.playit.NewVideoChecker;
import com.talnero.playit.PlayItPrefs;

public class PermanentService extends BackgroundService {

    public static final String ACTION_SCREEN_PRESENT = "com.talnero.cleanit.action.SCREEN_PRESENT";

    private static int REQUEST_CODE = 1001;

    /**
     * Runs for each queued start, whether it came through the job scheduler or a plain start.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            handleEvent(intent.getAction());
        }
    }

    public static void startPermanentService(Context context, Intent serviceIntent) {
        enqueueWork(context, PermanentService.class, REQUEST_CODE, serviceIntent, false);
    }

    private void handleEvent(String action) {
        Logger.debug("PermanentService", "handleEvent: " + action);
        if (ACTION_SCREEN_PRESENT.equals(action)) {
            showVideoRemindIfNeeded();
        }
    }

    private void showVideoRemindIfNeeded() {

        // No reminder is shown during the first 24 hours after the first startup.
        if (System.currentTimeMillis() - PlayItPrefs.getFirstStartupTime(this) < DateUtils.DAY_IN_MILLIS) {
            return;
        }

        // interval in days between two reminders
        double showInterval = 3.0;
        // The interval comes from remote config. An IllegalStateException triggers
        // RemoteConfigInitializer.init and one retry, and any failure there keeps the 3.0-day
        // default.
        try {
            showInterval = Config.getDouble("new_video_remind_show_interval");
        } catch (IllegalStateException e) {
            try {
                RemoteConfigInitializer.init(this);
                showInterval = Config.getDouble("new_video_remind_show_interval");
            } catch (Exception ignored) {
            }
        }

        // The day count may be fractional: 3.0 gives 259200000 ms, and 0.5 gives 43200000 ms,
        // which is 12 hours.
        if (System.currentTimeMillis() - PlayItPrefs.getLastShowNewVideoRemindTime(this) < showInterval * DateUtils.DAY_IN_MILLIS) {
            return;
        }

        // The show time is stored before the checker runs, so the next reminder waits a full
        // interval whatever the checker finds.
        PlayItPrefs.setLastShowNewVideoRemindTime(this, System.currentTimeMillis());
        TaskExecutor.execute(new NewVideoChecker(this));
    }
}
