package com.ironsource.adqualitysdk.sdk.bridge;

// A unit of work for the library's threads: a failure is reported, never thrown into the thread.
public abstract class Task implements Runnable {
    @Override
    public void run() {
        try {
            execute();
        } catch (Throwable error) {
            ErrorReporter.report(getClass().getSimpleName(), "task failed", error, false);
        }
    }

    public void execute() throws Exception {
    }
}
