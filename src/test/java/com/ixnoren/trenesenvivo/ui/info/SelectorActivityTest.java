/*
 * Checks that a tap on cardSelector starts EstacionesActivity for a result. When a station comes
 * back, the test expects its name in txtDesde and the stations URL with its id appended loaded in
 * the WebView.
 */
package com.ixnoren.trenesenvivo.ui.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.ui.estaciones.EstacionesActivity;
import com.squareup.moshi.Moshi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectorActivityTest {

    @Test
    public void aPickedStationLoadsItsPage() throws Exception {
        SelectorActivity activity = Robolectric.buildActivity(SelectorActivity.class).setup().get();
        activity.cardSelector.performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(EstacionesActivity.class.getName(), picker.intent.getComponent().getClassName());

        // The station is parsed by Moshi from JSON, so only id and nombre are set; id 104 must
        // then appear at the end of the loaded URL.
        Estacion estacion = new Moshi.Builder().build().adapter(Estacion.class).fromJson("{\"id\":104,\"nombre\":\"Las Dunas\"}");
        // The result is delivered back through the intent the picker was started with, with
        // ESTACION_SELECCIONADA as its result code and the station wrapped under "estacion".
        shadow.receiveResult(picker.intent, EstacionesActivity.ESTACION_SELECCIONADA, new Intent().putExtra("estacion", Parcels.wrap(estacion)));
        assertEquals("Las Dunas", activity.txtDesde.getText().toString());
        assertEquals(activity.getString(R.string.url_estaciones) + "104", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
