/*
 * Cancels AsyncTasks that have not finished and reports whether a task is still pending or
 * running.
 */
package com.vellefen.eresept.util;

import android.os.AsyncTask;

@SuppressWarnings("unused")
public class AsyncTaskUtil {

    /**
     * A null array and null entries are skipped, finished tasks are left alone, and live ones are
     * cancelled with interruption allowed.
     */
    public static void cancel(AsyncTask<?, ?, ?>... tasks) {
        if (tasks != null) {
            for (int i = 0; i < tasks.length; i++) {
                if (isRunning(tasks[i])) {
                    tasks[i].cancel(true);
                }
            }
        }
    }

    public static boolean isRunning(AsyncTask<?, ?, ?> task) {
        return task != null && (task.getStatus() == AsyncTask.Status.PENDING || task.getStatus() == AsyncTask.Status.RUNNING);
    }
}
