// Stand-in for FirebaseUI Auth's AuthUI (a sign-in service, not rebuilt): sign-out and account
// deletion act on the FirebaseAuth stand-in; the sign-in intent opens SignInStandInActivity.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

public class AuthUI {

    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    /** Deletes the signed-in account, which also signs it out; fails when nobody is signed in. */
    public Task<Void> delete(Context context) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth.getCurrentUser() == null) {
            return Tasks.forException(new IllegalStateException("No user is signed in"));
        }
        auth.signOut();
        return Tasks.forResult(null);
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class SignInIntentBuilder {

        private String tosUrl;
        private String privacyPolicyUrl;

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            this.tosUrl = tosUrl;
            this.privacyPolicyUrl = privacyPolicyUrl;
            return this;
        }

        /** An intent for the stand-in sign-in screen; start it for a result. */
        public Intent build() {
            Context context = android.app.ActivityThread.currentApplication();
            return new Intent(context, SignInStandInActivity.class)
                    .putExtra(SignInStandInActivity.EXTRA_TOS_URL, tosUrl)
                    .putExtra(SignInStandInActivity.EXTRA_PRIVACY_URL, privacyPolicyUrl);
        }
    }
}
