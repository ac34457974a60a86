/*
 * Checks that the suggestions preference's change listener schedules a GeofenceJob when turned on
 * and leaves no request tagged "BEACON_JOB_STOP" when turned off. Location permission is granted
 * before the activity is built.
 */
package com.ixnoren.trenesenvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.preference.Preference;

import org.robolectric.RuntimeEnvironment;

import com.evernote.android.job.JobManager;
import com.ixnoren.trenesenvivo.Geofence.jobs.GeofenceJob;
import com.ixnoren.trenesenvivo.Geofence.jobs.GeofenceStopJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Turning suggestions on starts the geofence job; turning them off stops the alert service. */
    @Test
    public void togglingSuggestionsStartsAndStopsTheGeofenceJob() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Configuración", activity.getTitle().toString());
        Preference sugerencias = activity.findPreference("pref_mostrar_sugerencias");

        // Cleared after setup, so the count below sees only the listener's request.
        JobManager.instance().cancelAll();
        // true means the listener accepts the new value.
        assertTrue(sugerencias.getOnPreferenceChangeListener().onPreferenceChange(sugerencias, true));
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(GeofenceJob.TAG).size());

        // A stop job is pending before suggestions are turned off.
        GeofenceStopJob.scheduleJob(15);
        assertTrue(sugerencias.getOnPreferenceChangeListener().onPreferenceChange(sugerencias, false));
        assertTrue(JobManager.instance().getAllJobRequestsForTag("BEACON_JOB_STOP").isEmpty());
    }

}
