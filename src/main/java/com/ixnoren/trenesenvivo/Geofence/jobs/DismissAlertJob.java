/*
 * Defines a job that does no work and reports success. Its scheduler queues it to run between 1 ms
 * and 5 minutes from now, and only while a network connection exists.
 */
package com.ixnoren.trenesenvivo.Geofence.jobs;

import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

public class DismissAlertJob extends Job {

    public static final String TAG = "DISMISS_ALERT_JOB";

    @Override
    @NonNull
    protected Result onRunJob(@NonNull Params params) {
        return Result.SUCCESS;
    }

    /**
     * setUpdateCurrent(true) replaces any pending request with this tag, so repeated calls leave a
     * single one queued.
     */
    public static void scheduleJob() {
        new JobRequest.Builder(TAG)
                .setExecutionWindow(1L, TimeUnit.MINUTES.toMillis(5))
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setRequirementsEnforced(true)
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }
}
