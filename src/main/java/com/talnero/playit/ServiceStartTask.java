/*
 * Runs the service's start work for one intent. An intent with a StartType extra is turned into a
 * ServiceEvent and passed to CommonService together with the intent. Any other intent starts all
 * upload tasks.
 */
package com.talnero.playit;

import android.content.Intent;

import com.talnero.playit.service.CommonService;

public class ServiceStartTask extends BaseTask{
    final CommonService service;
    final Intent intent;

    public ServiceStartTask(CommonService service, String operatorName, Intent intent) {
        super(operatorName);
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void execute() {
        if(intent.hasExtra("StartType")) {
            // The default of 1 applies only if StartType holds something other than an int. An
            // unknown code reaches onStartEvent as null.
            CommonService.onStartEvent(this.service, ServiceEvent.fromCode(intent.getIntExtra("StartType", 1)));
            CommonService.onStartIntent(this.service, intent);
        } else {
            CommonService.startTasks(this.service, UploadScope.ALL);
        }
    }
}
