/*
 * Exercises the station widget under Robolectric. The first test walks both configuration screens
 * against the local server, then runs WidgetUpdateService by hand and compares the widget's views
 * with what the second screen showed. The second test clears WidgetEstacion's static service field
 * by reflection to stand for a fresh process before deleting the widget. texto reads a view's text
 * by id for these comparisons.
 */
package com.ixnoren.trenesenvivo.Widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.ixnoren.trenesenvivo.Espera;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.server.TrenesServer;
import com.ixnoren.trenesenvivo.widgets.WidgetUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WidgetEstacionTest {

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the view
     * has no such id.
     */
    private static String texto(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The old widget, configured through its two screens, shows the old API's next departures. A
     * new search closes the previous search's cursor, and the second step survives recreation.
     */
    @Test
    public void oldWidgetConfiguredInTwoStepsShowsTheDepartures() throws Exception {
        // Both configuration screens query the local server.
        TrenesServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Registers a widget instance for this provider and layout; its id travels in the
        // configure intent and later selects the widget's views.
        int id = shadowOf(manager).createWidget(WidgetEstacion.class, R.layout.widget_estacion);

        Activity paso1 = Robolectric.buildActivity(WidgetConfig.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        ((SearchView) paso1.findViewById(R.id.txtBusqueda)).setQuery("Puerto", false);
        ListView resultados = paso1.findViewById(R.id.resultados_list);
        // The first query has to yield rows before its cursor is taken.
        Espera.hasta(() -> resultados.getCount() > 0);
        // Kept so the test can see the next query close it.
        Cursor primera = ((CursorAdapter) resultados.getAdapter()).getCursor();
        ((SearchView) paso1.findViewById(R.id.txtBusqueda)).setQuery("Puerto C", false);
        // The narrower query "Puerto C" replaces the adapter's cursor; the first one must end up
        // closed.
        Espera.hasta(primera::isClosed);
        // Clicking the first result of the second search is expected to start the second step,
        // read back on the next line.
        shadowOf(resultados).performItemClick(0);
        Intent siguiente = shadowOf(paso1).getNextStartedActivity();
        ActivityController<WidgetConfigurarPaso2> control2 = Robolectric.buildActivity(WidgetConfigurarPaso2.class, siguiente).setup();
        WidgetConfigurarPaso2 paso2 = control2.get();
        View vista2 = paso2.getWindow().getDecorView();
        // Ready when the last-update label appears and the first departure reads as a time such as
        // "14:05".
        Espera.hasta(() -> Espera.texto(paso2, "Última actualización: ") != null
                && texto(vista2, R.id.txt_numero_1).matches("\\d\\d:\\d\\d"));
        // recreate destroys and rebuilds the activity, so the station name has to come back
        // through saved state.
        assertEquals(paso2.nombreEstacion, control2.recreate().get().nombreEstacion);

        paso2.findViewById(R.id.btnAgregarWidget).performClick();
        // The two activities were built separately, so the second step's result is handed to the
        // first by hand.
        shadowOf(paso1).receiveResult(siguiente, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, shadowOf(paso1).getResultCode());
        // Adding the widget is expected to have started WidgetUpdateService, which is then created
        // and started as the system would.
        Intent servicio = shadowOf(app).getNextStartedService();
        assertEquals(WidgetUpdateService.class.getName(), servicio.getComponent().getClassName());
        Robolectric.buildService(WidgetUpdateService.class, servicio).create().startCommand(0, 1);
        View widget = shadowOf(manager).getViewFor(id);
        // The widget's first departure must match the second step's before destination and service
        // are compared directly.
        Espera.hasta(() -> texto(widget, R.id.txt_numero_1).equals(texto(vista2, R.id.txt_numero_1)));
        assertEquals(texto(vista2, R.id.txt_destino), texto(widget, R.id.txt_destino));
        assertEquals(texto(vista2, R.id.txt_servicio_1), texto(widget, R.id.txt_servicio_1));
    }

    /** After a process restart, removing the last widget still cancels the repeating alarm. */
    @Test
    public void removingTheLastWidgetAfterARestartCancelsTheAlarm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetEstacion.class, R.layout.widget_estacion);
        // Schedules the repeating alarm that removing the last widget has to cancel.
        WidgetEstacion.iniciarServicio(app);
        Field service = WidgetEstacion.class.getDeclaredField("service");
        service.setAccessible(true);
        // set(null, null) works because the field is static; clearing it leaves the alarm
        // scheduled while the in-memory reference is gone.
        service.set(null, null);

        new WidgetEstacion().onDeleted(app, new int[]{id});
        // null means no alarm is left scheduled.
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }
}
