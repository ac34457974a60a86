package com.ixnoren.trenesenvivo;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application as the older screens see it: it hands them the analytics tracker. TrenesApplication
 * extends it.
 */
public class AnalyticsApplication extends Application {

    private Tracker tracker;

    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
        }
        return tracker;
    }
}
