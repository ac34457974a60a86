/*
 * Drives AtencionActivity's claims entry while signed out: the tap opens a dialog, the positive
 * button starts sign-in for a result, and that result is played back to the activity.
 */
package com.ixnoren.trenesenvivo.ui.atencion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.ui.login.LoginActivity;
import com.ixnoren.trenesenvivo.ui.reclamos.NuevoReclamoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AtencionActivityTest {

    /** Signed out, "Reclamos" asks to sign in; a sign-in that returns OK opens the claim form. */
    @Test
    public void claimsOpenTheFormAfterSigningIn() {
        AtencionActivity activity = Robolectric.buildActivity(AtencionActivity.class).setup().get();
        activity.findViewById(R.id.layout_reclamos).performClick();
        // The most recent dialog is expected to be the sign-in prompt opened by the click.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the button click posted before the started activities are read.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        // Sign-in is started for a result so the activity can react in onActivityResult.
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // RESULT_OK with no data is enough for the claim form to be opened.
        shadow.receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(NuevoReclamoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
