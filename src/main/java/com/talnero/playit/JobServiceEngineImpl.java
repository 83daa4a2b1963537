/*
 * Connects JobScheduler's job lifecycle to BackgroundService. onStartJob keeps the JobParameters
 * and starts the service's processing, dequeueWork pulls work items from those parameters, and
 * onStopJob clears them. The lock guards params against JobWorkItemHolder.complete, so once a stop
 * has cleared params, dequeueWork returns null and completing an item does nothing.
 */
package com.talnero.playit;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;
import android.app.job.JobWorkItem;
import android.os.IBinder;

final class JobServiceEngineImpl extends JobServiceEngine implements JobEngine {
    final Object lock;
    final BackgroundService service;
    JobParameters params;

    JobServiceEngineImpl(BackgroundService service) {
        super(service);
        this.lock = new Object();
        this.service = service;
    }

    @Override
    public IBinder getEngineBinder() {
        return this.getBinder();
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Logger.d("JobServiceEngineImpl", "onStartJob: " + jobParameters);
        this.params = jobParameters;
        service.startProcessing(false);
        // True tells the scheduler that the job keeps running after this method returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Logger.d("JobServiceEngineImpl", "onStartJob: " + jobParameters);
        boolean shouldStop = service.stopCurrentWork();
        synchronized(this.lock) {
            this.params = null;
            // Under JobService rules, a true result asks the scheduler to reschedule the job.
            return shouldStop;
        }
    }

    @Override
    public WorkItem dequeueWork() {
        try {
            JobWorkItem item;
            synchronized(this.lock) {
                if(this.params == null) {
                    return null;
                }

                item = this.params.dequeueWork();
            }

            if(item != null) {
                // Lets the intent's extras be unparceled with the app's own classes.
                item.getIntent().setExtrasClassLoader(this.service.getClassLoader());
                return new JobWorkItemHolder(this, item);
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }
}
