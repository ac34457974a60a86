/*
 * Robolectric tests of the geofence path from a location fix to notifications and beacon ranging.
 * A scheduled GeofenceJob registers fences from a fix, an enter broadcast starts GeofenceService,
 * and that service posts notifications, scans for beacons and stops itself after a timed window.
 * The helpers build fixes, run a scheduled job directly and list enter broadcasts in the order
 * they were sent. The first test needs the local TrenesServer and preferences written before the
 * job runs. The second feeds the service Gson-built stations and moves the main looper clock
 * forward.
 */
package com.ixnoren.trenesenvivo.Geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.gson.Gson;
import com.ixnoren.trenesenvivo.Espera;
import com.ixnoren.trenesenvivo.Geofence.jobs.GeofenceJob;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.server.TrenesServer;
import com.ixnoren.trenesenvivo.ui.horarios.HorariosActivity;
import com.ixnoren.trenesenvivo.ui.webview.WebviewActivity;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.distance.CurveFittedDistanceCalculator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {

    /**
     * Builds a GPS-provider location at the given coordinates, stamped with the current wall-clock
     * time.
     */
    private static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Runs a scheduled job the way android-job's services do: through the app's job creator. */
    private static void runJob(String tag) {
        // Takes the first request for the tag, so the job must already be scheduled; on an empty
        // set, iterator().next() throws NoSuchElementException.
        JobRequest request = JobManager.instance().getAllJobRequestsForTag(tag).iterator().next();
        // Executes the request directly, with a real PlatformJobService as context and no platform
        // job parameters, instead of waiting for a scheduler to start it.
        new JobProxy.Common(Robolectric.setupService(PlatformJobService.class), new JobCat(tag), request.getJobId())
                .executeJobRequest(request, null);
    }

    private static List<String> entered(Application app) {
        List<String> ids = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // Only broadcasts with the receiver's action and an enter transition count, and only
            // the first triggering fence of each event is taken.
            if (GeofenceReceiver.ACTION_GEOFENCE_RECEIVE.equals(i.getAction())
                    && GeofencingEvent.fromIntent(i).getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_ENTER) {
                ids.add(GeofencingEvent.fromIntent(i).getTriggeringGeofences().get(0).getRequestId());
            }
        }
        // Ids keep broadcast order, so a later enter is appended after an earlier one, as in 107
        // then 103.
        return ids;
    }

    /**
     * A fix at Molino Viejo: the job registers the fences of the stations the server finds near it;
     * the enter posts the station's notification and the server's alert, whose taps open
     * HorariosActivity for the station and the alert's page; its beacon's alert shows when ranged.
     */
    @Test
    public void jobRegistersNearbyFencesAndEnterNotifiesTheStation() throws Exception {
        // The server must be up before the job asks for stations near the fix.
        TrenesServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        // Clears requests left by other tests, so runJob finds this test's GeofenceJob request and
        // no other.
        JobManager.instance().cancelAll();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // commit writes both preferences synchronously, so they are set before startJob reads
        // them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_mostrar_sugerencias", true).putBoolean("pref_alertas_cercanas", true).commit();
        ServiceController<GeofenceService> service = Robolectric.buildService(GeofenceService.class).create();
        // Registers the created instance's binder, so a bind from the app reaches the same service
        // that startCommand and didEnterRegion drive below.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GeofenceService.class), service.get().onBind(null));
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

        GeofenceJob.startJob(app, false);
        runJob(GeofenceJob.TAG);
        // The fix lies inside Molino Viejo's fence, and its enter transition starts
        // GeofenceService. That start intent is kept in start[0] to be replayed into the bound
        // instance.
        shadowOf(locationManager).simulateLocation(fix(-34.6300, -58.4400));
        Intent[] start = new Intent[1];
        // getNextStartedService consumes intents, so other started services are skipped until
        // GeofenceService's intent shows up.
        Espera.hasta(() -> (start[0] = shadowOf(app).getNextStartedService()) != null
                && start[0].getComponent().getClassName().equals(GeofenceService.class.getName()));
        assertEquals(List.of("107"), entered(app));

        // Bluetooth LE must be present and the adapter on before the start command, or the service
        // does not start its beacon scan.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter.getDefaultAdapter().enable();
        service.withIntent(start[0]).startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications are expected: the station's and the server's alert.
        Espera.hasta(() -> shadowOf(notifications).getAllNotifications().size() == 2);
        Notification estacion = shadowOf(notifications).getNotification(456);
        assertEquals("Molino Viejo", shadowOf(estacion).getContentTitle().toString());
        // The alert has its own id, offset from the station's 456, so both notifications are shown
        // at once.
        Notification alerta = shadowOf(notifications).getNotification(456 + 10701);
        assertTrue(shadowOf(alerta).getContentText().toString().startsWith("Obras en Molino Viejo"));

        estacion.contentIntent.send();
        Espera.hasta(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent horarios = shadowOf(app).getNextStartedActivity();
        assertEquals(HorariosActivity.class.getName(), horarios.getComponent().getClassName());
        assertEquals(107, ((Estacion) Parcels.unwrap(horarios.getParcelableExtra("desde"))).getId());
        // Reads the alert's target intent from its PendingIntent without sending it.
        Intent pagina = shadowOf(alerta.contentIntent).getSavedIntent();
        assertEquals(WebviewActivity.class.getName(), pagina.getComponent().getClassName());
        assertTrue(pagina.getStringExtra("url").endsWith("web/estaciones/107"));

        // Molino Viejo has a beacon: with Bluetooth on the scanner runs; ranging it near posts its
        // alert, a beacon the server did not list posts nothing; the scan stops after scanMinutes
        BeaconManager beacons = BeaconManager.getInstanceForApplication(app);
        assertEquals(1, beacons.getMonitoredRegions().size());
        // Simulates the scanner entering a region; the region's null identifiers match any beacon.
        service.get().didEnterRegion(new Region("backgroundRegion", null, null, null));
        // A fixed distance model, so the distances computed from rssi and txPower are defined in
        // this test.
        Beacon.setDistanceCalculator(new CurveFittedDistanceCalculator(0.42093, 6.9476, 0.54992));
        Beacon cerca = new Beacon.Builder().setBluetoothAddress("C4:7C:8D:6A:01:07").setRssi(-59).setTxPower(-59).build();
        Beacon otro = new Beacon.Builder().setBluetoothAddress("C4:7C:8D:6A:99:99").setRssi(-59).setTxPower(-59).build();
        // Hands both beacons to the service's ranging notifier. Only the listed address adds a
        // notification, so the count goes from 2 to 3.
        beacons.getRangingNotifiers().iterator().next().didRangeBeaconsInRegion(List.of(cerca, otro), null);
        assertEquals(3, shadowOf(notifications).getAllNotifications().size());
        assertTrue(shadowOf(shadowOf(notifications).getNotification(456 + 10702)).getContentText().toString().contains("andén 2"));
        // Fifteen minutes on the main looper clock runs past the scan window, so the service stops
        // ranging and clears its monitored regions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertTrue(beacons.getMonitoredRegions().isEmpty());

        // A second fix, inside another station's fence; entered() now returns both ids in order.
        shadowOf(locationManager).simulateLocation(fix(-34.6350, -58.4100));
        Espera.hasta(() -> entered(app).size() > 1);
        assertEquals(List.of("107", "103"), entered(app));
    }

    private static Intent paraEstacion(Context context, int id, String nombre) {
        // The JSON carries only id and nombre. The result is wrapped with Parceler under
        // "estacion", the extra the service reads.
        Estacion estacion = new Gson().fromJson("{\"id\": " + id + ", \"nombre\": \"" + nombre + "\"}", Estacion.class);
        return new Intent(context, GeofenceService.class).putExtra("estacion", Parcels.wrap(estacion));
    }

    /**
     * A second station entered while the service still runs for the first gets its own 15 minutes
     * (here the server has no alerts for either, so no scanMinutes replaces them).
     */
    @Test
    public void secondStationGetsItsOwnFifteenMinutes() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<GeofenceService> service = Robolectric.buildService(GeofenceService.class).create();
        // Worked timeline: the first start at minute 0 would stop the service at minute 15.
        service.withIntent(paraEstacion(app, 901, "Norte")).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // The second start at minute 10 pushes the stop to minute 25, so at minute 20 the service
        // still runs and at minute 25 it has stopped itself.
        service.withIntent(paraEstacion(app, 902, "Sur")).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
