/*
 * Checks that LoginActivity starts SignInStandInActivity for a result. When that screen's result
 * code comes back, LoginActivity must post exactly one LoginEvent on the default EventBus, set
 * RESULT_OK and finish, after which FirebaseAuth reports the signed-in email.
 */
package com.ixnoren.trenesenvivo.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.firebase.ui.auth.SignInStandInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.ixnoren.trenesenvivo.models.events.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Counts the LoginEvents delivered to onLogin while this test object is registered on the bus.
     */
    int logins;

    @Subscribe
    public void onLogin(LoginEvent event) {
        logins++;
    }

    @Test
    public void signingInPostsLoginEventAndReturnsOk() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent signIn = shadow.getNextStartedActivityForResult().intent;
        assertEquals(SignInStandInActivity.class.getName(), signIn.getComponent().getClassName());

        // The stand-in sign-in screen, given a user, signs in and returns RESULT_OK.
        signIn.putExtra(SignInStandInActivity.EXTRA_NAME, "Ana Pérez").putExtra(SignInStandInActivity.EXTRA_EMAIL, "ana@example.com");
        SignInStandInActivity screen = Robolectric.buildActivity(SignInStandInActivity.class, signIn).setup().get();
        // Registering only around receiveResult counts just the event that the result triggers.
        // The finally block unregisters even if receiveResult throws, so the default bus keeps no
        // reference to this test object.
        EventBus.getDefault().register(this);
        try {
            // The result code passed on is whatever the sign-in screen set, read from its shadow,
            // not a fixed value.
            shadow.receiveResult(signIn, shadowOf(screen).getResultCode(), null);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, logins);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals("ana@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }
}
