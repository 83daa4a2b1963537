/*
 * Base for objects that pass work intents to a service component, keeping the component and a
 * fixed job ID. The three lifecycle hooks do nothing unless a subclass overrides them.
 */
package com.talnero.playit;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

abstract class WorkEnqueuer {
    final ComponentName componentName;

    boolean hasJobId;
    int jobId;

    WorkEnqueuer(Context context, ComponentName componentName) {
        this.componentName = componentName;

    }

    abstract void enqueueWork(Intent intent);

    public void serviceProcessingStarted() {
    }

    public void serviceProcessingFinished() {
    }

    public void onServiceStopped() {
    }

    /**
     * For example, a first call with 5 stores it, a second call with 5 passes, and a call with 7
     * then throws.
     */
    void ensureJobId(int jobId) {
        if (!this.hasJobId) {
            this.hasJobId = true;
            this.jobId = jobId;
        } else if (this.jobId != jobId) {
            throw new IllegalArgumentException(
                    "Given job ID " + jobId + " is different than previous " + this.jobId);
        }
    }
}
