/*
 * Defines a WorkManager worker that only writes a debug log line and reports success.
 */
package com.velrinia.tazkereh.notificationSami;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {

    private static final String TAG = "MyWorker";

    public MyWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public Result doWork() {

        Log.d(TAG, "Performing long running task in scheduled job");
        // Returning success tells WorkManager the work is finished, so it is not retried.
        return Result.success();
    }
}
