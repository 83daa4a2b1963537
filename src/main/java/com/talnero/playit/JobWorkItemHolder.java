/*
 * Wraps a JobWorkItem together with the engine that dequeued it, so completing the item goes
 * through the engine's lock and its current JobParameters.
 */
package com.talnero.playit;

import android.app.job.JobWorkItem;
import android.content.Intent;

final class JobWorkItemHolder implements WorkItem {
    final JobWorkItem workItem;
    final JobServiceEngineImpl engine;

    JobWorkItemHolder(JobServiceEngineImpl engine, JobWorkItem workItem) {
        this.engine = engine;
        this.workItem = workItem;
    }

    @Override
    public Intent getIntent() {
        return this.workItem.getIntent();
    }

    @Override
    public void complete() {
        try {
            synchronized(this.engine.lock) {
                // After onStopJob has set params to null there is no job to report to, so
                // completion is skipped. A failure inside completeWork is only logged.
                if(this.engine.params != null) {
                    this.engine.params.completeWork(this.workItem);
                }
            }
        } catch (Exception e) {
            Logger.d("JobServiceEngineImpl", " complete E = " + e.toString());
        }
    }
}
