// Stand-in for Firebase Authentication's FirebaseAuth (a sign-in service, not rebuilt): the signed-in
// user is whoever the FirebaseUI stand-in sign-in screen was given; kept in the application's
// preferences until signOut.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class FirebaseAuth {

    private static final String PREFS = "firebase_auth_stand_in";
    private static final String KEY_NAME = "display_name";
    private static final String KEY_EMAIL = "email";
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        SharedPreferences prefs = prefs();
        if (!prefs.contains(KEY_EMAIL)) {
            return null;
        }
        return new FirebaseUser(prefs.getString(KEY_NAME, null), prefs.getString(KEY_EMAIL, null));
    }

    /** Stand-in only: called by the FirebaseUI stand-in sign-in screen. */
    public void signIn(String displayName, String email) {
        prefs().edit().putString(KEY_NAME, displayName).putString(KEY_EMAIL, email).apply();
    }

    public void signOut() {
        prefs().edit().clear().apply();
    }

    private static SharedPreferences prefs() {
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
