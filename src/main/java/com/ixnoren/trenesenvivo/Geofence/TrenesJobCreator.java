/*
 * Maps a job tag to a new instance of the matching Job class, which the job library runs when a
 * request with that tag comes due. GeofenceJob answers to two tags, and any unknown tag gets null.
 */
package com.ixnoren.trenesenvivo.Geofence;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.ixnoren.trenesenvivo.Geofence.jobs.DismissAlertJob;
import com.ixnoren.trenesenvivo.Geofence.jobs.GeofenceJob;
import com.ixnoren.trenesenvivo.Geofence.jobs.GeofenceStopJob;
import com.ixnoren.trenesenvivo.widgets.RefreshWidgetJob;

public class TrenesJobCreator implements JobCreator {

    @Override
    @Nullable
    public Job create(@NonNull String tag) {
        switch (tag) {
            case GeofenceJob.TAG:
            // GEOFENCE_SERVICE is the tag of the hourly periodic request built in
            // GeofenceJob.startJob, so both the immediate request and the periodic one run the
            // same job.
            case "GEOFENCE_SERVICE":
                return new GeofenceJob();
            case GeofenceStopJob.TAG:
                return new GeofenceStopJob();
            case DismissAlertJob.TAG:
                return new DismissAlertJob();
            case RefreshWidgetJob.TAG:
                return new RefreshWidgetJob();
            default:
                return null;
        }
    }
}
