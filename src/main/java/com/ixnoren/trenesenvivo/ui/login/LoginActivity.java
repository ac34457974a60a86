/*
 * Opens the FirebaseUI sign-in screen on top of this invisible one and turns its answer into this
 * activity's own result. onCreate sends the sign-in request only on a fresh start, and the answer
 * comes back to onActivityResult under RC_SIGN_IN. Any answer under that code closes the screen,
 * but only a successful one posts the event and sets RESULT_OK.
 */
package com.ixnoren.trenesenvivo.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.firebase.ui.auth.AuthUI;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.models.events.LoginEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs the FirebaseUI sign-in flow. A successful sign-in posts LoginEvent and finishes with
 * RESULT_OK; a cancelled one finishes with RESULT_CANCELED.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Matches the sign-in answer in onActivityResult; any other request code is left to super and
     * does not close the screen.
     */
    private static final int RC_SIGN_IN = 123;

    @BindString(R.string.url_tos)
    String urlTos;

    @BindString(R.string.url_privacy)
    String urlPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the intent is built, because urlTos and urlPrivacy stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);

        // After recreation the sign-in screen is already open above this one.
        if (savedInstanceState == null) {
            startActivityForResult(AuthUI.getInstance()
                    .createSignInIntentBuilder()
                    .setTosAndPrivacyPolicyUrls(urlTos, urlPrivacy)
                    .build(), RC_SIGN_IN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            if (resultCode == RESULT_OK) {
                EventBus.getDefault().post(new LoginEvent());
                // On a cancel or failure no result is set, so the caller receives Android's
                // default RESULT_CANCELED.
                setResult(RESULT_OK);
            }
            finish();
        }
    }
}
