// Stand-in for Crashlytics (a crash-reporting service, not rebuilt): logged exceptions go to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logged exception", throwable);
    }
}
