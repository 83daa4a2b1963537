package com.talnero.playit;

import android.os.IBinder;

/** The job scheduler side of a BackgroundService: its binder, and the work queued for it. */
interface JobEngine {
    IBinder getEngineBinder();

    WorkItem dequeueWork();
}
