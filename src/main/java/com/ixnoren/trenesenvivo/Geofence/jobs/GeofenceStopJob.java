/*
 * Defines a job that calls GeofenceService.stop with true when it runs. Its scheduler queues it
 * for an exact time a given number of minutes from now.
 */
package com.ixnoren.trenesenvivo.Geofence.jobs;

import android.support.annotation.NonNull;
import android.util.Log;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.ixnoren.trenesenvivo.Geofence.GeofenceService;

import java.util.concurrent.TimeUnit;

public class GeofenceStopJob extends Job {

    public static final String TAG = "BEACON_JOB_STOP";

    @Override
    @NonNull
    protected Result onRunJob(@NonNull Params params) {
        Log.d(TAG, "Started");
        GeofenceService.stop(getContext(), true);
        return Result.SUCCESS;
    }

    /**
     * setUpdateCurrent(true) replaces a pending stop request, so a new call moves the stop time
     * instead of adding a second one. Example: 15 minutes becomes 900000 ms.
     */
    public static void scheduleJob(int minutes) {
        new JobRequest.Builder(TAG)
                .setExact(TimeUnit.MINUTES.toMillis(minutes))
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }

}
