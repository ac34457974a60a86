/*
 * Periodic job that, every 15 minutes while the device has a network connection, broadcasts a
 * refresh to every placed HorariosWidget. HorariosWidget's setAlarms and cancelAlarms call
 * scheduleJob and cancelJob.
 */
package com.ixnoren.trenesenvivo.widgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

public class RefreshWidgetJob extends Job {
    public static final String TAG = "REFRESH_WIDGET_JOB";

    @Override
    @NonNull
    protected Result onRunJob(@NonNull Params params) {

        Log.d(TAG, "Actualizacion de widget por job.");

        // The ids go under WIDGET_IDS_KEY, not the system's ids extra, so the base provider does
        // not call onUpdate and only the bulk branch in HorariosWidget.onReceive refreshes them.
        int[] allWidgetIds = AppWidgetManager.getInstance(getContext()).getAppWidgetIds(new ComponentName(getContext(), HorariosWidget.class));
        Intent intent = new Intent(getContext(), HorariosWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(HorariosWidget.WIDGET_IDS_KEY, allWidgetIds);
        getContext().sendBroadcast(intent);

        return Result.SUCCESS;
    }

    /*Job para actualizar widgets.*/
    public static void scheduleJob() {

        //Cada 15 minutos.
        new JobRequest.Builder(TAG)
                .setUpdateCurrent(true)
                .setPeriodic(TimeUnit.MINUTES.toMillis(15))
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .build()
                .schedule();
    }

    /**
     * Cancels every job with this tag, covering a job that setUpdateCurrent replaced.
     */
    public static void cancelJob() {
        JobManager.instance().cancelAllForTag(TAG);
    }
}
