/*
 * Tasks go either to a single-thread executor, which runs them one at a time in the order
 * submitted, or to a Handler on the main looper that is created on first use.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The library's threads: one serial background worker and the main thread.
final class ThreadUtils {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static Handler mainHandler;

    static void execute(Runnable task) {
        worker.execute(task);
    }

    /**
     * Synchronized so that two threads making the first call cannot each build their own Handler.
     */
    static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    static void post(Runnable task) {
        getMainHandler().post(task);
    }

    static void post(Runnable task, long delayMs) {
        getMainHandler().postDelayed(task, delayMs);
    }

    /**
     * On the main thread the task runs at once, inside this call; on any other thread it is queued
     * and runs later.
     */
    static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }
}
