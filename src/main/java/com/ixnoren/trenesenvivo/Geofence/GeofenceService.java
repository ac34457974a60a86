/*
 * Runs a foreground service for one station that looks up the station's beacon and alert setup and
 * scans for beacons for a limited time. start() puts the station into the intent, starts the
 * service and binds to it, so the static instance lets stop() reach the running service.
 * onStartCommand posts the notification, goes to the foreground and sets a 15-minute stop timer.
 * It then gets the Firebase token and asks the API for the station's BeaconResponse. On success it
 * may run autostart actions, may swap the timer for the server's scan minutes, and either starts
 * AltBeacon scanning or degrades. Region enter and exit callbacks attach a range notifier that
 * matches seen beacons by Bluetooth address, fires actions through TrenesAlerts, and records fired
 * action ids in a static list; runStopSequence tears all of this down.
 */
package com.ixnoren.trenesenvivo.Geofence;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.evernote.android.job.JobManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.ixnoren.trenesenvivo.Geofence.jobs.GeofenceStopJob;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.di.DaggerServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ContextModule;
import com.ixnoren.trenesenvivo.di.modules.GlideModule;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconAction;
import com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconBehaviour;
import com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconDevice;
import com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconResponse;
import com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconTrigger;
import com.ixnoren.trenesenvivo.utils.GeofencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.altbeacon.beacon.startup.BootstrapNotifier;
import org.altbeacon.beacon.startup.RegionBootstrap;
import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeofenceService extends Service implements BootstrapNotifier
{
    /**
     * One id is used in several places: the foreground notification, the notification that
     * degradeService posts again, the cancel in stop(), and AltBeacon's foreground scanning.
     * TrenesAlerts offsets its alert ids from the same base 456.
     */
    private static final int SERVICE_ID = 456;
    private static final String TAG = "GEOFENCE_SERVICE";
    private final IBinder mBinder = new LocalBinder();

    private Notification notification;
    private BeaconManager beaconManager;
    private Region regionRanging;
    private BackgroundPowerSaver backgroundPowerSaver;
    private RegionBootstrap regionBootstrap;

    /**
     * Read again on every onStartCommand. It picks the notification text, whether autostart
     * actions run and whether the scanner may start.
     */
    Boolean checkPermissionForAlerts;

    /**
     * Stays null until the API call succeeds. The range notifier returns early while it is null.
     */
    BeaconResponse beaconResponse;
    /**
     * Holds the pending stop timer: first the 15-minute default, then possibly the server's scan
     * time.
     */
    Handler mHandler;

    private Estacion estacion;
    /**
     * Set only once the bind in start() connects. Until then stop() can only cancel jobs and the
     * notification, not stop the service.
     */
    private static GeofenceService instance;

    public class LocalBinder extends Binder {
        /**
         * Works only for clients in the same process, which get the service object itself instead
         * of an IPC proxy.
         */
        GeofenceService getService() {
            // Return this instance so clients can call public methods
            return GeofenceService.this;
        }
    }

    public void onCreate() {
        super.onCreate();
    }

    /**
     * The station must be Parceler-wrappable. On O and later the system requires startForeground
     * soon after startForegroundService, and onStartCommand does that right after it unwraps the
     * station.
     */
    public static void start(Context context, Estacion estacion) {
        Intent intent = new Intent(context, GeofenceService.class);
        intent.putExtra("estacion", Parcels.wrap(estacion));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

        // Binds through the application context, so the binding does not depend on the caller's
        // lifetime. BIND_AUTO_CREATE creates the service if the start has not yet done so.
        context.getApplicationContext().bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className,
                                           IBinder service) {
                // Bound to the service, cast the IBinder and keep the service instance
                LocalBinder binder = (LocalBinder) service;
                instance = binder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {

            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Cancels scheduled GeofenceStopJob runs first, so a stop left over from degradeService cannot
     * fire later. cancelNotification is unboxed, so it must not be null.
     */
    public static void stop(Context context, Boolean cancelNotification) {
        JobManager.instance().cancelAllForTag(GeofenceStopJob.TAG);
        if (instance != null) {
            instance.runStopSequence();
        }
        if (cancelNotification) {
            TrenesAlerts.getNotificationManager(context).cancel(SERVICE_ID);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Scanning is torn down before Bluetooth may be switched off. stopForeground(true) also
     * removes the notification, which is why degradeService posts it again afterwards.
     */
    public void runStopSequence() {
        stopMonitoring();
        checkRestoreBluetooth();
        stopForeground(true);
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.d(TAG, "Geofence service iniciado");
        final GeofenceService service = this;

        // Read before the intent checks because generateNotification, further down, depends on it.
        checkPermissionForAlerts = TrenesApplication.checkPermissionForAlerts(this.getApplicationContext());

        // A null intent, as on a system restart, or an intent without a station means there is
        // nothing to scan for, so the service stops itself at once.
        if (intent == null) {
            runStopSequence();
            return START_NOT_STICKY;
        }

        if (!intent.hasExtra("estacion")) {
            runStopSequence();
            return START_NOT_STICKY;
        }

        estacion = Parcels.unwrap(intent.getParcelableExtra("estacion"));

        // The notification must exist before startForeground and before startScanner, which passes
        // it to AltBeacon.
        generateNotification();

        startForeground(SERVICE_ID, notification);

        // Created on the thread running onStartCommand, so both stop timers run there. A start for
        // another station first drops the timers of the earlier one.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = new Handler();

        TrenesAlerts.debugMessage(getApplicationContext(), 9998, "INGRESO A ESTACION OK");

        // Firebase must be initialised before FirebaseInstanceId.getInstance() is used below.
        FirebaseApp.initializeApp(this);

        // Default stop time if the server never answers or gives no scan minutes.
        mHandler.postDelayed(() -> {
            service.runStopSequence();
        }, TimeUnit.MINUTES.toMillis(15));

        // If the token task fails, firebaseId stays null and the API request is still sent with
        // it.
        FirebaseInstanceId.getInstance().getInstanceId()
            .addOnCompleteListener(task -> {
                String firebaseId = null;
                if (task.isSuccessful()) {
                    InstanceIdResult result = task.getResult();
                    firebaseId = result.getToken();
                }

                // A new Dagger component is built for each request, only to get the API client.
                DaggerServicesComponent.builder()
                        .contextModule(new ContextModule(service.getApplicationContext()))
                        .glideModule(new GlideModule())
                        .build().getTrenesApi()
                        .getAlertasGeo(service.estacion.getId(), firebaseId)
                        .enqueue(new Callback<BeaconResponse>() {

                            @Override
                            public void onResponse(Call<BeaconResponse> call, Response<BeaconResponse> response) {
                                // A non-2xx response or a failure does nothing further, and the
                                // 15-minute timer still ends the service.
                                if (response.isSuccessful()) {

                                    service.beaconResponse = response.body();

                                    if (service.checkPermissionForAlerts) {
                                        service.runAutostartActions();
                                    }

                                    // The scanner needs three things: the server wants it, alerts
                                    // are permitted, and the device has a Bluetooth adapter with
                                    // BLE.
                                    Boolean useScanner = service.beaconResponse.useBeaconScanner() && service.checkPermissionForAlerts && service.hasBluetooth();

                                    // The server's value replaces the default timer. For example,
                                    // 5 scan minutes clears the 15-minute callback and posts a
                                    // stop after 300000 ms.
                                    if (service.beaconResponse.getScanMinutes() != null) {
                                        service.mHandler.removeCallbacksAndMessages(null);

                                        service.mHandler.postDelayed(()-> {
                                            service.runStopSequence();
                                        }, TimeUnit.MINUTES.toMillis(service.beaconResponse.getScanMinutes().intValue()));
                                    }

                                    if (useScanner) {

                                        // Passing false never switches Bluetooth on, so with the
                                        // radio off the service degrades and leaves the restore
                                        // flags alone.
                                        if (service.isBluetoothEnabled(false)) {
                                            service.startScanner();
                                        } else {
                                            service.degradeService();
                                        }
                                    } else {
                                        service.degradeService();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<BeaconResponse> call, Throwable t) {
                                Log.d(TAG, "No se pudieron obtener beacons / alertas");
                            }
                        });
            });

        return START_NOT_STICKY;
    }

    /**
     * Stops the service but shows the station notification again under SERVICE_ID, so the user
     * still sees it. GeofenceStopJob is scheduled with the server's scan minutes, and stop()
     * cancels it by tag.
     */
    final void degradeService() {
        runStopSequence();
        TrenesAlerts.getNotificationManager(getApplicationContext()).notify(SERVICE_ID, notification);
        GeofenceStopJob.scheduleJob(beaconResponse.getScanMinutes());
    }

    /**
     * Three broadcasts go to GeofenceReceiver. Two of them share request code 0 but have different
     * actions, so they remain separate PendingIntents. FLAG_UPDATE_CURRENT makes the content
     * intent carry the latest station.
     */
    private void generateNotification() {
        String NOTIFICATION_CHANNEL_ID = GeofencesUtils.createNotificationChannel(getApplicationContext(), "Sugerencia de cercania", "Sugerencia de cercania", "Sugerencia cuando te acerques a una estación.", false);

        Intent notificationIntent = new Intent(getApplicationContext(), GeofenceReceiver.class);
        notificationIntent.putExtra("estacion", Parcels.wrap(estacion));
        notificationIntent.setAction(GeofenceReceiver.ACTION_ABRIR_ESTACION);
        PendingIntent contentIntent = PendingIntent.getBroadcast(getApplicationContext(), 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent noMolestarIntent = new Intent(getApplicationContext(), GeofenceReceiver.class);
        noMolestarIntent.setAction(GeofenceReceiver.ACTION_ALERTA_NO_MOLESTAR);
        PendingIntent noMolestarPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, noMolestarIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent stopServiceIntent = new Intent(getApplicationContext(), GeofenceReceiver.class);
        stopServiceIntent.setAction(GeofenceReceiver.ACTION_STOP_SERVICE);
        PendingIntent deleteIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, stopServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String notificationMessage;

        // Without alert permission the notification says so instead of announcing the scanner.
        if (checkPermissionForAlerts) {
            notificationMessage = getApplicationContext().getString(R.string.beacon_scanner_notificacion);
        } else {
            notificationMessage = getApplicationContext().getString(R.string.beacon_scanner_no_alerts);
        }

        int SMALL_NOTIFICATION_ICON;

        // The white vector icon is used only above API 21; older versions get the mipmap.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            SMALL_NOTIFICATION_ICON = R.drawable.train_white;
        } else {
            SMALL_NOTIFICATION_ICON = R.mipmap.tren_circulo;
        }

        // The vibration pattern is a single zero delay, so nothing vibrates. Dismissing the
        // notification sends ACTION_STOP_SERVICE through the delete intent.
        notification = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(SMALL_NOTIFICATION_ICON)
                .setContentText(notificationMessage)
                .setContentTitle(estacion.getNombre())
                .setContentIntent(contentIntent)
                .setVibrate(new long[]{0l})
                .setDeleteIntent(deleteIntent)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .addAction(R.drawable.ic_do_not_disturb_on_black_24dp, getString(R.string.no_molestar), noMolestarPendingIntent)
                .build();
    }

    /**
     * Logs a Firebase event tagged with the current station's id and name, so estacion must
     * already be set.
     */
    private void registrarAnalytics(String action) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(estacion.getId()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, estacion.getNombre());
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent(action, bundle);
    }

    /**
     * beaconManager is the app-wide instance, and each call appends one more parser to its list.
     * The wildcard regions, with all ids null, match any beacon. Between-scan 0 with a 1100 ms
     * scan period scans back to back in the background. An exception with no scan running degrades
     * the service, as when Bluetooth is off. A scan still running from an earlier start (which
     * makes enableForegroundServiceScanning throw) goes on.
     */
    final void startScanner() {
        try {
        beaconManager = BeaconManager.getInstanceForApplication(this);

        regionRanging = new Region("RegionRangeId", null, null, null);

        backgroundPowerSaver = new BackgroundPowerSaver(this);

         // Adds a parser on every startScanner call. AltBeacon decodes advertisements using every
         // parser in this list.
         beaconManager.getBeaconParsers().add(new BeaconParser().
                 setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));

         beaconManager.setEnableScheduledScanJobs(false);
         beaconManager.setBackgroundBetweenScanPeriod(0);
         beaconManager.setBackgroundScanPeriod(1100);

         // AltBeacon scans under the service's own notification and id, so no second foreground
         // notification appears.
         beaconManager.enableForegroundServiceScanning(notification, SERVICE_ID);
            Region wildcardRegion = new Region("backgroundRegion", null, null, null);
         // Starts monitoring the wildcard region, with enter and exit reported to this service. A
         // non-null regionBootstrap is what stopMonitoring checks to decide whether there is
         // anything to stop.
         regionBootstrap = new RegionBootstrap(this, wildcardRegion);
         registrarAnalytics("beacon_scanner_start");
        } catch (Exception e) {
            if (regionBootstrap == null) {
                degradeService();
            }
        }
    }

    /**
     * Created lazily, and kept in a static field, so it is shared by every instance of the service
     * in the process.
     */
    private List<String> getExecutedTriggers() {
        if (executedTriggers == null) {
            executedTriggers = new ArrayList<>();
        }
        return executedTriggers;
    }

    /**
     * Acts only if startScanner got as far as creating the bootstrap. Setting regionBootstrap back
     * to null makes a second call do nothing. Any exception is logged to Crashlytics so
     * runStopSequence can still finish.
     */
    public void stopMonitoring() {
        try {
            if (regionBootstrap != null && beaconManager != null) {
                beaconManager.removeAllRangeNotifiers();
                beaconManager.removeAllMonitorNotifiers();

                // A new Region with the same unique id as the bootstrap's region; AltBeacon
                // matches regions by that id.
                Region wildcardRegion = new Region("backgroundRegion", null, null, null);
                try {
                    beaconManager.stopRangingBeaconsInRegion(wildcardRegion);
                    beaconManager.stopMonitoringBeaconsInRegion(wildcardRegion);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                regionBootstrap.disable();

                beaconManager.disableForegroundServiceScanning();
                registrarAnalytics("beacon_scanner_stop");
                regionBootstrap = null;
            }
        } catch (Exception e) {
            Log.d(TAG, "Excepcion al parar scanner de beacons");
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs each autostart action from the response with campaign "geofence". It is called only
     * when alerts are permitted and the response is non-null.
     */
    final void runAutostartActions() {
        for (BeaconAction action: beaconResponse.getAutostartActions()) {
            TrenesAlerts.executeAction(getApplicationContext(), action, "geofence");
        }
    }

    /**
     * Reports whether the hardware can scan at all, not whether Bluetooth is switched on.
     */
    public Boolean hasBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return false;
        } else if (!getApplicationContext().getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Log.d(TAG, "No BLE");
            return false;
        } else {
            return true;
        }
    }

    /**
     * With forceEnabled, it tries to switch the adapter on. On success it sets both restore flags
     * so checkRestoreBluetooth switches it off again. For example, radio off plus forceEnabled
     * true, with enable() succeeding, returns true and records RESTORE_BLUETOOTH.
     */
    final Boolean isBluetoothEnabled(Boolean forceEnabled) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return false;
        } else if (!getApplicationContext().getPackageManager().
            hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Log.d(TAG, "No BLE");
            return false;
        } else if (!bluetoothAdapter.isEnabled()) {

            if (forceEnabled) {

                Boolean isEnabled = bluetoothAdapter.enable();

                if (isEnabled) {
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("beacon_force_bluetooth", null);

                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    preferences.edit().putBoolean(TrenesReceiver.RESTORE_BLUETOOTH, true).apply();
                    preferences.edit().putBoolean(TrenesReceiver.RESTORE_BLUETOOTH_RECENTLY, true).apply();
                }

                return isEnabled;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Ids of actions already fired, stored as strings. Being static, the list lives across service
     * instances until the next region enter or exit clears it.
     */
    private static List<String> executedTriggers;

    private RangeNotifier createRangeNotifier() {
        final GeofenceService service = this;

        // Runs on each ranging result. For every visible beacon it walks device, then behaviour,
        // then triggers, then action, and logs and skips at any lookup that returns null.
        return (beacons, region) -> {

            if (service.beaconResponse == null) {
                Log.d(TAG, "No beacons data");
                return;
            }

            for (Beacon beacon: beacons) {
                Log.d(TAG, "I see a beacon: " + beacon.getBluetoothAddress() +
                        " Distance: " + beacon.getDistance());

                // Registered devices are matched by the beacon's Bluetooth MAC address, not by its
                // beacon identifiers.
                BeaconDevice beaconDevice = service.beaconResponse.getBeacon(beacon.getBluetoothAddress());

                if (beaconDevice == null) {
                    Log.d(TAG, "Beacon: " + beacon.getBluetoothAddress() +
                            " Not registered");
                } else {

                    BeaconBehaviour action = service.beaconResponse.getBehaviourForBeacon(beaconDevice);

                    if (action == null) {
                        Log.d(TAG, "Beacon: " + beacon.getBluetoothAddress() +
                                " No behaviour for beacon " + beaconDevice.id);
                    } else {

                        for (BeaconTrigger trigger: action.triggers) {

                            // A missing bound means 0 m or 9999 m, and both ends are inclusive.
                            // With min null and max 2, a beacon at 1.5 m fires and one at 2.5 m is
                            // logged as out of range.
                            Double minDistance = trigger.minDistanceMts == null ? 0.0 : trigger.minDistanceMts.doubleValue();
                            Double maxDistance = trigger.maxDistanceMts == null ? 9999.0 : trigger.maxDistanceMts.doubleValue();

                            if (beacon.getDistance() >= minDistance && beacon.getDistance() <= maxDistance) {

                                Log.d(TAG, "Beacon: " + beacon.getBluetoothAddress() + " in range for trigger. Distance: " + beacon.getDistance());
                                BeaconAction beaconAction = service.beaconResponse.getActionForTrigger(trigger);

                                if (beaconAction == null) {
                                    Log.d(TAG, "Beacon: " + beacon.getBluetoothAddress() + " Action not exist");
                                } else {

                                    // Reduces to hasRepeat() or not yet fired. Repeating triggers
                                    // fire on every ranging callback while in range; others fire
                                    // once per action id until the list is cleared.
                                    if (
                                            (trigger.hasRepeat()) ||
                                                    (!trigger.hasRepeat() && !service.getExecutedTriggers().contains(String.valueOf(beaconAction.id)))
                                    ) {
                                        Log.d(TAG, "Beacon: " + beacon.getBluetoothAddress() + " Executing action");
                                        TrenesAlerts.executeAction(service.getApplicationContext(), beaconAction, "beacon");
                                    }

                                    // The id is recorded even for repeating triggers. A
                                    // non-repeating trigger that points to the same action id
                                    // therefore stays silent afterwards.
                                    if (!service.getExecutedTriggers().contains(String.valueOf(beaconAction.id))) {
                                        service.getExecutedTriggers().add(String.valueOf(beaconAction.id));
                                    }
                                }
                            } else {
                                Log.d(TAG, "Beacon: " + beacon.getBluetoothAddress() + " out of range for trigger. Distance: " + beacon.getDistance());
                            }
                        }
                    }
                }
            }
        };
    }

    @Override
    public void didEnterRegion(Region region) {
        try {
            Log.d(TAG, "Enter region: " + region.getUniqueId());

            clearExecutedTriggers();
            beaconManager.removeAllRangeNotifiers();
            beaconManager.addRangeNotifier(createRangeNotifier());
            beaconManager.startRangingBeaconsInRegion(regionRanging);


        } catch (RemoteException e) {

        }
    }

    @Override
    public void didExitRegion(Region region) {
        try {
            beaconManager.stopRangingBeaconsInRegion(regionRanging);
            clearExecutedTriggers();
            Log.d(TAG, "Exit region: " + region.getUniqueId());
        } catch (RemoteException e) {

        }
    }

    private void clearExecutedTriggers() {
        executedTriggers = new ArrayList<>();
    }

    @Override
    public void didDetermineStateForRegion(int state, Region region) {
    }

    /**
     * Switches Bluetooth off only if isBluetoothEnabled(true) switched it on, then clears both
     * flags. Without an adapter the flags stay set.
     */
    private void checkRestoreBluetooth() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        if (preferences.getBoolean(TrenesReceiver.RESTORE_BLUETOOTH, false)) {
            final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                bluetoothAdapter.disable();

                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(TrenesReceiver.RESTORE_BLUETOOTH, false);
                editor.putBoolean(TrenesReceiver.RESTORE_BLUETOOTH_RECENTLY, false);
                editor.apply();
            }
        }
    }
}
