/*
 * Tests that a filled-in claim sent from NuevoReclamoActivity leads to
 * NuevoReclamoFinalizadoActivity. That screen must thank the user by first name and show the claim
 * number from the server's ReclamosResponse. An empty form must instead show the name error and
 * start nothing.
 */
package com.ixnoren.trenesenvivo.ui.reclamos;

import static com.ixnoren.trenesenvivo.Espera.hasta;
import static com.ixnoren.trenesenvivo.Espera.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnoren.trenesenvivo.models.ReclamosResponse;
import com.ixnoren.trenesenvivo.server.TrenesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NuevoReclamoActivityTest {

    @Test
    public void aClaimGetsTheNumberTheServerGives() throws Exception {
        TrenesServer.ensureStarted();
        // Signing in first supplies the user's name, of which only the first word reaches the
        // thank-you text.
        FirebaseAuth.getInstance().signIn("Ana Pérez", "ana@example.com");
        NuevoReclamoActivity activity = Robolectric.buildActivity(NuevoReclamoActivity.class).setup().get();
        activity.txtDNI.setText("12345678");
        activity.txtMensaje.setText("El tren no paró en Las Dunas");
        activity.layout_enviar.performClick();

        // Sending goes through the server, so the next started activity is peeked until it appears
        // before being taken off the queue.
        hasta(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent finalizado = shadowOf(activity).getNextStartedActivity();
        // The server's answer is passed on as a Parceler extra under "response".
        ReclamosResponse respuesta = Parcels.unwrap(finalizado.getParcelableExtra("response"));
        assertNotNull(respuesta.reclamoId);

        // The final screen is built from the very intent the form started, so its texts come from
        // that extra and from the signed-in user.
        NuevoReclamoFinalizadoActivity fin = Robolectric.buildActivity(NuevoReclamoFinalizadoActivity.class, finalizado).setup().get();
        assertEquals("¡Gracias Ana!", fin.txtGracias.getText().toString());
        assertEquals("Tu número de gestión es " + respuesta.reclamoId + ".", fin.txtNumeroReclamo.getText().toString());
    }

    @Test
    public void anEmptyFieldShowsItsError() {
        NuevoReclamoActivity activity = Robolectric.buildActivity(NuevoReclamoActivity.class).setup().get();
        activity.layout_enviar.performClick();
        hasta(() -> texto(activity, "Debes ingresar tu nombre.") != null);
        // No activity may be started when validation fails.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
