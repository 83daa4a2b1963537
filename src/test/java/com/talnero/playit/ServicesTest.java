/*
 * Drives the background services through their system entry points and checks what they leave
 * behind. A screen-on or user-present broadcast is expected to queue job 1001 for
 * PermanentService. That service then posts the new-videos notification with id 2, unless the
 * reminder interval or the first-day pause holds it back. A push token handed to
 * FirebaseMessageService must be logged. screenOn runs each round the same way: broadcast, idle,
 * job check, then the service start and a wait for its workers.
 */
package com.talnero.playit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talnero.playit.service.FirebaseMessageService;
import com.talnero.playit.service.PermanentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** The background services, started as the system starts them. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * The Robolectric application, used to send broadcasts, reach system services and hold the
     * preferences the reminder reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void screenOnPostsTheNewVideosNotificationWhenDue() throws Exception {
        File root = TestDevice.setUp();
        TestDevice.file(root, "Movies/a.mp4", 10, 0);
        TestDevice.file(root, "Movies/b.mp4", 10, 0);
        // The scan stores both files, so the notification title counts 2.
        MediaVideoLoader.getInstance().getLocalAlbum(MediaType.VIDEO);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // The broadcast starts the app's process, before any screen.
        TestDevice.newProcess();
        screenOn(Intent.ACTION_SCREEN_ON);
        Notification notification = shadowOf(notifications).getNotification(2);
        assertEquals("New videos: 2", notification.extras.getString(Notification.EXTRA_TITLE));

        // Within the interval (3 days by default) no second reminder.
        notifications.cancelAll();
        screenOn(Intent.ACTION_USER_PRESENT);
        assertNull(shadowOf(notifications).getNotification(2));
        // Four days back, 4 × 86400000 = 345600000 ms, is past the three-day interval, so the
        // reminder is due again.
        PlayItPrefs.setLastShowNewVideoRemindTime(app, System.currentTimeMillis() - 4 * 86400000L);
        screenOn(Intent.ACTION_USER_PRESENT);
        assertTrue(shadowOf(notifications).getNotification(2) != null);
        // Nor on the first day after the first start.
        notifications.cancelAll();
        // Clearing the last reminder time leaves only the first-start rule to hold the
        // notification back.
        PlayItPrefs.setLastShowNewVideoRemindTime(app, 0);
        PlayItPrefs.setFirstStartupTime(app, System.currentTimeMillis());
        screenOn(Intent.ACTION_SCREEN_ON);
        assertNull(shadowOf(notifications).getNotification(2));
    }

    @Test
    public void aNewPushTokenIsLogged() {
        Robolectric.buildService(FirebaseMessageService.class, new Intent().putExtra("token", "tok-123"))
                .create().startCommand(0, 1);
        // The token must appear at INFO level under the NEW_TOKEN tag, with the token as the whole
        // message.
        assertTrue(ShadowLog.getLogsForTag("NEW_TOKEN").stream()
                .anyMatch(item -> item.type == Log.INFO && "tok-123".equals(item.msg)));
    }

    /**
     * The broadcast reaches CommonReceiver, which queues a job for PermanentService; the job then
     * runs as the scheduler runs it, handing the service its queued start.
     */
    private void screenOn(String action) throws InterruptedException {
        app.sendBroadcast(new Intent(action));
        Ui.idle();
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        assertEquals(PermanentService.class.getName(), jobs.getPendingJob(1001).getService().getClassName());
        // Without this, the next call's check would still find this round's job and pass even if
        // the broadcast queued nothing.
        jobs.cancelAll();
        Intent start = new Intent(app, PermanentService.class).setAction(PermanentService.ACTION_SCREEN_PRESENT);
        Robolectric.buildService(PermanentService.class, start).create().startCommand(0, 1);
        // About one second, 50 rounds of 20 ms, for the service's background work to post back to
        // the main looper and run.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            Ui.idle();
        }
    }
}
