/*
 * Handles two kinds of broadcast. Final Bluetooth on/off states use up restore flags kept in the
 * default SharedPreferences. Every other action schedules the geofence job and keeps its saved
 * state.
 */
package com.ixnoren.trenesenvivo.Geofence;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixnoren.trenesenvivo.Geofence.jobs.GeofenceJob;

public class TrenesReceiver extends BroadcastReceiver {

    /**
     * Public preference keys; this receiver only ever sets them to false.
     */
    public static final String RESTORE_BLUETOOTH = "RESTORE_BLUETOOTH";
    public static final String RESTORE_BLUETOOTH_RECENTLY = "RESTORE_BLUETOOTH_RECENTLY";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // A switch sends a turning-on or turning-off state before the final one. Only the final
            // one counts, or the app's own switch would use up both flags.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_TURNING_ON || state == BluetoothAdapter.STATE_TURNING_OFF) {
                return;
            }
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            // While RESTORE_BLUETOOTH_RECENTLY is true, the first final state clears only that
            // flag and RESTORE_BLUETOOTH survives. The next final state finds the flag false and
            // clears RESTORE_BLUETOOTH.
            if (prefs.getBoolean(RESTORE_BLUETOOTH_RECENTLY, false)) {
                editor.putBoolean(RESTORE_BLUETOOTH_RECENTLY, false);
            } else {
                editor.putBoolean(RESTORE_BLUETOOTH, false);
            }
            editor.apply();
        } else {
            // Any action other than a Bluetooth state change lands here with clearPrevious false,
            // so the saved fix and radius are kept and the job may skip reprocessing.
            GeofenceJob.startJob(context, false);
        }
    }
}
