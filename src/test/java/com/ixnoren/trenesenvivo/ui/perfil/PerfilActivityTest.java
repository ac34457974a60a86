/*
 * Signs in with a three-word display name and checks that PerfilActivity puts every word but the
 * last in txtNombre, the last word in txtApellido, and the email in txtEmail.
 */
package com.ixnoren.trenesenvivo.ui.perfil;

import static org.junit.Assert.assertEquals;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PerfilActivityTest {

    @Test
    public void showsTheSignedInUser() {
        FirebaseAuth.getInstance().signIn("Ana María Pérez", "ana@example.com");
        PerfilActivity activity = Robolectric.buildActivity(PerfilActivity.class).setup().get();
        assertEquals("Ana María", activity.txtNombre.getText().toString());
        assertEquals("Pérez", activity.txtApellido.getText().toString());
        assertEquals("ana@example.com", activity.txtEmail.getText().toString());
    }
}
