/*
 * Sets up the application at startup: it builds the shared Dagger services component once,
 * registers the job creator with the Evernote JobManager, and installs MultiDex before the app's
 * classes load. It also offers a static check of the nearby-alerts preference.
 */
package com.ixnoren.trenesenvivo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.evernote.android.job.JobManager;
import com.ixnoren.trenesenvivo.Geofence.TrenesJobCreator;
import com.ixnoren.trenesenvivo.di.DaggerServicesComponent;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ContextModule;
import com.ixnoren.trenesenvivo.di.modules.GlideModule;

public class TrenesApplication extends AnalyticsApplication {

    private static final String TAG = "TrenesApplication";

    /**
     * Null until onCreate runs; after that, getServicesComponent returns this same instance for
     * the life of the process.
     */
    private ServicesComponent servicesComponent = null;


    @Override
    public void onCreate() {
        super.onCreate();
        servicesComponent = DaggerServicesComponent.builder()
                .contextModule(new ContextModule(this))
                .glideModule(new GlideModule())
                .build();

        // Registering TrenesJobCreator here lets the JobManager build the app's jobs as soon as
        // the process starts.
        JobManager.create(this).addJobCreator(new TrenesJobCreator());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext loads the secondary dex files before onCreate
        // or any other code needs their classes.
        MultiDex.install(this);
    }


    public ServicesComponent getServicesComponent(){
        return this.servicesComponent;
    }


    public static boolean checkPermissionForAlerts(final Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The alerts preference is off by default, so this returns false until the user turns it
        // on.
        Boolean enabled = prefs.getBoolean("pref_alertas_cercanas", false);
        if (!enabled) {
            Log.d(TAG, "Disabled");
            return false;
        }
        return true;
    }


}
