/*
 * Counts new videos in execute and, in callback, posts a notification and an analytics action for
 * that count. The field carries the count between the two steps.
 */
package com.talnero.playit;

import com.talnero.playit.service.PermanentService;

public class NewVideoChecker extends BackgroundTask {
    final PermanentService service;
    int newVideoCount = 0;

    public NewVideoChecker(PermanentService service) {
        this.service = service;
    }

    @Override
    public void execute() {
        newVideoCount = VideoDetailManager.getInstance().countNew();
        Logger.v("PermanentService", "checkForNewVideo: count = " + newVideoCount);
    }


    @Override
    public void callback(Exception exception) {
        // A count of zero shows nothing, and so does a run where execute never assigned the count.
        // A count of 3 passes 3 to the notification.
        if (newVideoCount > 0) {
            NotificationHelper.showNewVideoNotification(service, newVideoCount);
            Analytics.notifyAction(service, "splay.action.media.NEW_VIDEO");
        }
    }
}
