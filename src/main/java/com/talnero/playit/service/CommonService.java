package com.talnero.playit.service;

import android.content.Intent;

import com.talnero.playit.BackgroundService;
import com.talnero.playit.Logger;
import com.talnero.playit.ServiceEvent;
import com.talnero.playit.ServiceStartTask;
import com.talnero.playit.UploadScope;

/**
 * The upload service: each queued start runs ServiceStartTask. There is no upload server here, so
 * the uploads it starts are only logged.
 */
public class CommonService extends BackgroundService {
    public static final int REQUEST_CODE = 1002;

    @Override
    protected void onHandleIntent(Intent intent) {
        new ServiceStartTask(this, "CommonService", intent).execute();
    }

    public static void onStartEvent(CommonService service, ServiceEvent event) {
        Logger.d("CommonService", "start event: " + event);
    }

    public static void onStartIntent(CommonService service, Intent intent) {
        startTasks(service, UploadScope.ALL);
    }

    public static void startTasks(CommonService service, UploadScope scope) {
        Logger.d("CommonService", "uploads started: " + scope);
    }
}
