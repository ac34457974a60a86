// Stand-in for Firebase's FirebaseApp (the Firebase service can't be had here): only the member the
// app calls. Nothing is configured; auth and instance-id state live in the application's preferences.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
