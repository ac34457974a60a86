/*
 * Checks BeaconSuggestActivity's two exits through shared preferences and the job manager. The
 * first instance is dismissed with its button. The second is created after both permissions are
 * granted and finishes on its own during setup.
 */
package com.ixnoren.trenesenvivo.ui.beacons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evernote.android.job.JobManager;
import com.ixnoren.trenesenvivo.Geofence.jobs.GeofenceJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeaconSuggestActivityTest {

    /** "Más tarde" turns nearby alerts off; with both permissions held they are turned on at once. */
    @Test
    public void laterTurnsAlertsOffAndHeldPermissionsTurnThemOn() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        BeaconSuggestActivity activity = Robolectric.buildActivity(BeaconSuggestActivity.class).setup().get();
        activity.btnMasTarde.performClick();
        assertTrue(activity.isFinishing());
        // The default passed is true, so reading false proves the button wrote it.
        assertFalse(prefs.getBoolean("pref_alertas_cercanas", true));

        // Granted before the new instance is built, so that instance sees both permissions at
        // setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN);
        activity = Robolectric.buildActivity(BeaconSuggestActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        // Defaults are false here, so reading true proves the activity wrote each preference.
        assertTrue(prefs.getBoolean("pref_mostrar_sugerencias", false));
        assertTrue(prefs.getBoolean("pref_alertas_cercanas", false));
        // Exactly one geofence job request is expected under its tag.
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(GeofenceJob.TAG).size());
    }
}
