package com.talnero.playit;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A service that handles queued intents one at a time on a worker thread, in onHandleIntent. From
 * Android O the work goes through the job scheduler; a plain start queues it too, and then
 * "isStopSelf" decides whether the service stops when its work is done.
 */
public abstract class BackgroundService extends Service {
    private static final HashMap<ComponentName, WorkEnqueuer> enqueuers = new HashMap<>();
    private final ArrayList<WorkItem> startQueue = new ArrayList<>();
    private JobEngine jobEngine;
    private BackgroundTask processor;

    public static void enqueueWork(Context context, Class<?> cls, int jobId, Intent work, boolean isStopSelf) {
        work.putExtra("isStopSelf", isStopSelf);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(work.setClass(context, cls));
            return;
        }
        ComponentName componentName = new ComponentName(context, cls);
        WorkEnqueuer enqueuer;
        synchronized (enqueuers) {
            enqueuer = enqueuers.get(componentName);
            if (enqueuer == null) {
                enqueuer = new JobSchedulerWorkEnqueuer(context, componentName, jobId);
                enqueuers.put(componentName, enqueuer);
            }
        }
        enqueuer.ensureJobId(jobId);
        enqueuer.enqueueWork(work);
    }

    protected abstract void onHandleIntent(Intent intent);

    @Override
    public void onCreate() {
        super.onCreate();
        // A broadcast may start the process before any screen: the service sets the app context, as the screens do.
        AppInitializer.init(this.getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            jobEngine = new JobServiceEngineImpl(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (startQueue) {
            startQueue.add(new StopSelfWorkItem(this, intent != null ? intent : new Intent(), startId));
        }
        startProcessing(true);
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return jobEngine != null ? jobEngine.getEngineBinder() : null;
    }

    void startProcessing(boolean fromStart) {
        if (processor != null) {
            return;
        }
        processor = new BackgroundTask() {
            @Override
            public void execute() {
                WorkItem work;
                while (!isCancelled() && (work = dequeueWork()) != null) {
                    onHandleIntent(work.getIntent());
                    work.complete();
                }
            }

            @Override
            public void callback(Exception exception) {
                processor = null;
                boolean more;
                synchronized (startQueue) {
                    more = !startQueue.isEmpty();
                }
                if (more) {
                    startProcessing(false);
                }
            }
        };
        TaskExecutor.execute(processor);
    }

    /** The job was stopped by the system: the work in hand is dropped and the job asked again. */
    boolean stopCurrentWork() {
        if (processor != null) {
            processor.cancel();
            processor = null;
        }
        return true;
    }

    private WorkItem dequeueWork() {
        synchronized (startQueue) {
            if (!startQueue.isEmpty()) {
                return startQueue.remove(0);
            }
        }
        return jobEngine != null ? jobEngine.dequeueWork() : null;
    }
}
