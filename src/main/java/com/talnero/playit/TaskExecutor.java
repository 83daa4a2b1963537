/*
 * Runs background work on two thread pools and hands the results back to the main thread. In
 * run(), a BackgroundTask's execute() runs on a pool thread, and its callback() is then posted to
 * the main looper with any exception that execute() threw. Image loads use a separate two-thread
 * pool.
 */
package com.talnero.playit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks: a BackgroundTask's execute() on a worker thread, then its callback() on the main
 * thread. The delayed forms wait the last argument's milliseconds first.
 */
public class TaskExecutor {
    /**
     * Reuses an idle thread or starts a new one, so general tasks do not wait in a queue.
     */
    private static final ExecutorService workers = Executors.newCachedThreadPool();
    private static final ExecutorService loader = Executors.newFixedThreadPool(2);
    private static Handler mainHandler;

    /**
     * Created lazily under the class lock and then reused; it posts to the main looper from any
     * thread.
     */
    private static synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void execute(BackgroundTask task) {
        run(workers, task);
    }

    public static void exec(BackgroundTask task) {
        execute(task);
    }

    /**
     * Runs the task as a plain Runnable, with no cancellation check and no main-thread callback
     * from here.
     */
    public static void execute(BaseTask task) {
        workers.execute(task);
    }

    public static void executeRunnable(Runnable runnable) {
        workers.execute(runnable);
    }

    public static void execute(final BackgroundTask task, long interval, long delay) {
        // After the delay, a ResultCallback task only gets callback(null) on the main thread and
        // execute() is not called; any other task is then run as usual.
        if (task instanceof ResultCallback) {
            main().postDelayed(() -> finish(task, null), delay);
        } else {
            main().postDelayed(() -> execute(task), delay);
        }
    }

    public static void execDelayed(BackgroundTask task, long interval, long delay) {
        execute(task, interval, delay);
    }

    public static void executeDelayed(BackgroundTask task, long interval, long delay) {
        execute(task, interval, delay);
    }

    public static void schedule(BackgroundTask task, long interval, long delay) {
        execute(task, interval, delay);
    }

    /** Image work: its own small pool, so thumbnails do not hold up the other tasks. */
    public static void submit(TaskType type, BackgroundTask task, int width, int height, String key) {
        run(loader, task);
    }

    public static void submit(TaskType type, BackgroundTask task, int width, int height) {
        run(loader, task);
    }

    private static void run(ExecutorService pool, final BackgroundTask task) {
        pool.execute(() -> {
            Exception error = null;
            try {
                // A task cancelled before it starts skips execute() but still posts, and finish()
                // then drops the callback.
                if (!task.isCancelled()) {
                    task.execute();
                }
            } catch (Exception e) {
                error = e;
                Logger.logWithException("TaskExecutor", "task failed: " + task, e);
            }
            final Exception result = error;
            main().post(() -> finish(task, result));
        });
    }

    private static void finish(BackgroundTask task, Exception error) {
        // Checks cancellation again on the main thread, so cancelling while execute() runs also
        // drops the callback.
        if (!task.isCancelled()) {
            task.callback(error);
        }
    }
}
