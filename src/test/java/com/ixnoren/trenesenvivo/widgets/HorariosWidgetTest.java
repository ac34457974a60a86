/*
 * One long Robolectric scenario for HorariosWidget. A favourite is stored in ObjectBox and a
 * widget is created through the shadow AppWidgetManager. WidgetConfigActivity is then opened for
 * that widget id, and the favourite is picked and confirmed. The widget's texts, refresh button
 * and tap are checked against the server. A subclass then points the API at an unreachable address
 * and records errorRemoteView while an update broadcast is sent to it.
 */
package com.ixnoren.trenesenvivo.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.evernote.android.job.JobManager;
import com.ixnoren.trenesenvivo.Espera;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.modules.NetworkModule;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.Favorito;
import com.ixnoren.trenesenvivo.server.TrenesServer;
import com.ixnoren.trenesenvivo.ui.horarios.HorariosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class HorariosWidgetTest {

    /**
     * Reads the text of a TextView, found by id, in the widget's rendered view.
     */
    private static String texto(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /**
     * A widget configured with a favourite shows that trip's next trains; its refresh button
     * updates it and a tap opens HorariosActivity for the trip. A scheduled refresh that cannot
     * reach the server shows no Toast.
     */
    @Test
    public void configuredWidgetShowsItsFavouritesTrainsAndRefreshes() throws Exception {
        TrenesServer.ensureStarted();
        TrenesApplication app = (TrenesApplication) RuntimeEnvironment.getApplication();
        // cancelAll clears every scheduled job, so only the jobs this test causes can run.
        JobManager.instance().cancelAll();
        Favorito favorito = new Favorito();
        favorito.nombre = "Casa";
        favorito.deleted = false;
        favorito.estacionDesdeId = 101;
        favorito.nombreEstacionDesde = "Puerto Central";
        // The trip is given both as ids and names and as station JSON; the "hasta" extra checked
        // later must carry id 105 from here.
        favorito.desdeJson = "{\"id\":101,\"nombre\":\"Puerto Central\"}";
        favorito.estacionHastaId = 105;
        favorito.nombreEstacionHasta = "Playa Grande";
        favorito.hastaJson = "{\"id\":105,\"nombre\":\"Playa Grande\"}";
        app.getServicesComponent().getBoxStore().boxFor(Favorito.class).put(favorito);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // createWidget returns the widget id that both the configure intent and the later update
        // broadcast use.
        int id = shadowOf(manager).createWidget(HorariosWidget.class, R.layout.horarios_widget);

        Activity config = Robolectric.buildActivity(WidgetConfigActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        ((View) Espera.texto(config, "Casa").getParent()).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits for the configuration activity to finish before reading its result code.
        Espera.hasta(config::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        View widget = shadowOf(manager).getViewFor(id);
        // Only the end of the title is checked: the trip after "| ".
        Espera.hasta(() -> texto(widget, R.id.txt_titulo).endsWith("| Puerto Central - Playa Grande"));
        // The branch line names the terminals of its ramal, which differ from the favourite's end
        // station: the trip goes to Playa Grande, but the line shows Puerto Central - El Faro.
        assertEquals("Puerto Central - El Faro", texto(widget, R.id.txt_ramal));
        // The next train may show either as hh:mm or as a number followed by " min".
        assertTrue(texto(widget, R.id.txt_proximo1).matches("\\d\\d:\\d\\d|\\d+ min"));

        widget.findViewById(R.id.btn_refrescar).performClick();
        // A refresh from the button must announce itself with a Toast naming the trip.
        Espera.hasta(() -> "Puerto Central - Playa Grande actualizado.".equals(ShadowToast.getTextOfLatestToast()));
        widget.findViewById(R.id.widget_layout).performClick();
        // The widget starts its activity through the application context, so the queue is read
        // from shadowOf(app), not from an activity.
        Espera.hasta(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent horarios = shadowOf(app).getNextStartedActivity();
        assertEquals(HorariosActivity.class.getName(), horarios.getComponent().getClassName());
        assertEquals(105, ((Estacion) Parcels.unwrap(horarios.getParcelableExtra("hasta"))).getId());

        boolean[] fallo = {false};
        HorariosWidget sinRed = new HorariosWidget() {
            @Override
            public TrenesApi getTrenesApi(Context context) {
                return new Retrofit.Builder().baseUrl("http://127.0.0.1:1/").addConverterFactory(MoshiConverterFactory.create(new NetworkModule().moshi())).build().create(TrenesApi.class);
            }

            @Override
            void errorRemoteView(RemoteViews remoteViews) {
                // Recording this call shows that the failed update has reached its error handling.
                fallo[0] = true;
            }
        };
        // The Toast count is taken before the broadcast, so the check at the end covers only
        // toasts shown during the failed update.
        int toasts = ShadowToast.shownToastCount();
        // The update broadcast carries this widget's id under WIDGET_IDS_KEY, as a scheduled
        // refresh would.
        sinRed.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(HorariosWidget.WIDGET_IDS_KEY, new int[]{id}));
        Espera.hasta(() -> fallo[0]);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
