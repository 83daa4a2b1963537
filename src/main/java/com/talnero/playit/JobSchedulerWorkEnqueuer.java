/*
 * Sends work to a job service through JobScheduler. The constructor builds one JobInfo for the
 * given component and job ID, and each enqueueWork call wraps its intent in a JobWorkItem added to
 * that job.
 */
package com.talnero.playit;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

final class JobSchedulerWorkEnqueuer extends WorkEnqueuer {

    private final JobInfo jobInfo;
    private final JobScheduler jobScheduler;

    JobSchedulerWorkEnqueuer(Context context, ComponentName componentName, int jobId) {
        super(context, componentName);
        // No ID is stored yet on this new object, so this call only records jobId in the base
        // class.
        ensureJobId(jobId);
        JobInfo.Builder builder = new JobInfo.Builder(jobId, componentName);
        // A deadline of zero asks the scheduler to run the job without waiting.
        builder.setOverrideDeadline(0);
        this.jobInfo = builder.build();
        this.jobScheduler = (JobScheduler) context.getApplicationContext().getSystemService(
                Context.JOB_SCHEDULER_SERVICE);
    }

    @Override
    void enqueueWork(Intent intent) {
        Logger.d("BackgroundService", "Enqueueing work: " + intent);
        try {
            jobScheduler.enqueue(jobInfo, new JobWorkItem(intent));
        } catch (Exception e) {

        }
    }
}
