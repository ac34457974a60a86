/*
 * Robolectric tests of the app's jobs and alerts. They check that boot schedules the geofence job
 * and that TrenesJobCreator builds a job for every scheduled tag. They also check that two alerts
 * posted through TrenesAlerts keep their own tap targets. A third test checks that GeofenceService
 * switches Bluetooth off at its stop when it switched it on. Each test drives the app through
 * broadcasts, direct calls and the main looper.
 */
package com.ixnoren.trenesenvivo.Geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.ixnoren.trenesenvivo.Geofence.jobs.DismissAlertJob;
import com.ixnoren.trenesenvivo.Geofence.jobs.GeofenceJob;
import com.ixnoren.trenesenvivo.Geofence.jobs.GeofenceStopJob;
import com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconAction;
import com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconActionData;
import com.ixnoren.trenesenvivo.widgets.RefreshWidgetJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrenesJobsTest {

    /** Boot restarts the geofence jobs, and every tag the app schedules gets its job. */
    @Test
    public void bootRestartsGeofenceJobAndEveryScheduledTagHasAJob() {
        Context context = RuntimeEnvironment.getApplication();
        // Starts from no requests, so the counts below include only what boot and this test
        // schedule.
        JobManager.instance().cancelAll();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()));
        // Idling the main looper delivers the boot broadcast to its receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(GeofenceJob.TAG).size());

        RefreshWidgetJob.scheduleJob();
        DismissAlertJob.scheduleJob();
        GeofenceStopJob.scheduleJob(15);
        TrenesJobCreator creator = new TrenesJobCreator();
        // Five requests: the three scheduled just above, plus the two that boot left, one of them
        // tagged GeofenceJob.TAG.
        assertEquals(5, JobManager.instance().getAllJobRequests().size());
        for (JobRequest request : JobManager.instance().getAllJobRequests()) {
            // The creator must build a non-null job for every tag, and the tag becomes the failure
            // message.
            assertNotNull(request.getTag(), creator.create(request.getTag()));
        }
    }

    private static BeaconAction alerta(long id, String url) {
        // Builds a "notification" action whose title carries the id and whose url is the page its
        // tap should open.
        BeaconAction action = new BeaconAction();
        action.id = id;
        action.type = "notification";
        action.data = new BeaconActionData();
        action.data.title = "Alerta " + id;
        action.data.url = url;
        return action;
    }

    /** Each alert's tap opens its own page, not the page of an alert posted after it. */
    @Test
    public void eachAlertOpensItsOwnPage() {
        Context context = RuntimeEnvironment.getApplication();
        TrenesAlerts.executeAction(context, alerta(1, "pagina-a"), "geofence");
        TrenesAlerts.executeAction(context, alerta(2, "pagina-b"), "geofence");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the first alert's notification, 457, after the second alert is posted, so the test
        // fails if the later post changed the first alert's url.
        assertEquals("pagina-a", shadowOf(shadowOf(manager).getNotification(457).contentIntent).getSavedIntent().getStringExtra("url"));
    }

    /** Bluetooth that the geofence service switched on is off again at its stop. */
    @Test
    public void bluetoothSwitchedOnByTheServiceIsSwitchedOffAtStop() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        GeofenceService service = Robolectric.setupService(GeofenceService.class);
        // With true, the service is asked to have Bluetooth on, and it must report it on before
        // the state broadcasts.
        assertTrue(service.isBluetoothEnabled(true));
        // the system tells of the switch twice: turning on, then on
        for (int state : new int[] {BluetoothAdapter.STATE_TURNING_ON, BluetoothAdapter.STATE_ON}) {
            // Each state goes to the app package only, so the service's receiver gets the full
            // sequence.
            context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).setPackage(context.getPackageName())
                    .putExtra(BluetoothAdapter.EXTRA_STATE, state));
        }
        // Broadcasts are delivered only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // The stop sequence has to switch the adapter off, because the service was the one that
        // turned it on.
        service.runStopSequence();
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }
}
