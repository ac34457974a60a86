/*
 * Four Robolectric tests around the home page. One replaces InicioFragment's presenter with a
 * counting subclass and checks that after a pull to refresh only one timed chain of
 * requestListadoLineas calls remains. One builds a schedule card with CardsBuilder and one rebinds
 * a LineasAdapter row to another position. The last points InicioPresenter at an unknown path and
 * checks that only showError is called.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.inicio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixnoren.trenesenvivo.Espera;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.adapters.LineasAdapter;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.server.TrenesServer;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter;
import com.ixnoren.trenesenvivo.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/** InicioFragment's polling of the lines and InicioPresenter's answer handling. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void unaSolaCadenaDeRefrescoAunqueSeTireParaActualizar() throws Exception {
        TrenesServer.ensureStarted();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is found by type among the activity's fragments; it stays null if none is
        // an InicioFragment.
        InicioFragment inicio = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof InicioFragment) inicio = (InicioFragment) f;
        // With "Sierra" on screen, the first server answer has been rendered before the presenter
        // is swapped.
        Espera.hasta(() -> Espera.texto(activity, "Sierra") != null);

        // from now on each request is counted and answered at once
        InicioFragment fragment = inicio;
        int[] pedidos = {0};
        // The override never calls super, so the null constructor arguments are not reached by
        // these requests.
        fragment.presenter = new InicioPresenter(fragment, null, null) {
            @Override
            public void requestListadoLineas() {
                pedidos[0]++;
                // Replying at once with an empty list completes each request immediately, so only
                // the timing of the next request is measured.
                fragment.showLineas(new ArrayList<>());
            }
        };
        // onCreateView and onResume each started a chain; a pull to refresh starts another
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(fragment.refreshLayout, "mListener").onRefresh();
        // Reset after the refresh, so only the later timed requests are counted.
        pedidos[0] = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Each 60-second window must add exactly one request, 1 after the first and 2 after the
        // second; every extra chain left running would add one more per window.
        assertEquals(1, pedidos[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, pedidos[0]);
    }

    /** A schedule card shows its horario and hands a tap to the listener. */
    @Test
    public void unaTarjetaMuestraSuHorarioYAvisaElToque() throws Exception {
        TrenesServer.ensureStarted();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The desde stop's segundos of 240 must show as "4" minutes on the card;
        // Rfc3339DateJsonAdapter is registered for Date fields even though this JSON carries none.
        Horario horario = new Moshi.Builder().add(Date.class, new Rfc3339DateJsonAdapter()).build().adapter(Horario.class).fromJson("{\"desde\":{\"id\":101,\"nombre\":\"Puerto\",\"segundos\":240},"
                + "\"servicio\":{\"id\":1,\"realtime\":true,\"destino\":{\"nombreCorto\":\"Faro\"},\"tipoServicio\":{\"id\":1,\"nombre\":\"Común\"},"
                + "\"ramal\":{\"id\":11,\"cabeceraInicial\":\"Puerto\",\"cabeceraFinal\":\"Faro\"}}}");
        List<Horario> tocados = new ArrayList<>();
        CardsBuilder cards = new CardsBuilder(activity, null, null);
        cards.setOnItemClickListener(tocados::add);
        cards.setHorarios(Collections.singletonList(horario));
        // setViewForPosition(0) renders the only card, so its views can be read and clicked
        // directly.
        View tarjeta = cards.build().setViewForPosition(0);
        assertEquals("Faro", ((TextView) tarjeta.findViewById(R.id.txt_destino)).getText().toString());
        assertEquals("4", ((TextView) tarjeta.findViewById(R.id.txt_minutos)).getText().toString());
        tarjeta.findViewById(R.id.layout_item_horario).performClick();
        assertEquals(Collections.singletonList(horario), tocados);
    }

    @Test
    public void unaFilaReusadaRecuperaSuSeparador() {
        LineasAdapter adapter = new LineasAdapter();
        // Two rows, so position 1 is the last one and position 0 is not.
        adapter.setData(Arrays.asList(new LineaSimple(), new LineaSimple()));
        LineasAdapter.ItemViewHolder fila = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding the last position first hides the separator; rebinding the same holder to
        // position 0 must show it again, so the adapter has to set the visibility in both cases.
        adapter.onBindViewHolder(fila, 1);
        assertEquals(View.GONE, fila.itemView.findViewById(R.id.include_separador).getVisibility());
        adapter.onBindViewHolder(fila, 0);
        assertEquals(View.VISIBLE, fila.itemView.findViewById(R.id.include_separador).getVisibility());
    }

    @Test
    public void unaRespuestaDeErrorMuestraElErrorYNoVaciaLaLista() throws Exception {
        int puerto = TrenesServer.ensureStarted();
        // a path the server does not know: it answers 404
        TrenesApi api = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + puerto + "/nada/")
                .addConverterFactory(MoshiConverterFactory.create()).build().create(TrenesApi.class);
        List<String> llamadas = new ArrayList<>();
        // A recording view in which only showError and showLineas log, so the list tells exactly
        // which of the two the presenter called and in what order.
        Inicio.View view = new Inicio.View() {
            public void loadCards(List<Horario> horarios) {
            }

            public void loadCardError() {
            }

            public void showError() {
                llamadas.add("error");
            }

            public void showLineas(List<LineaSimple> lineas) {
                llamadas.add("lineas " + lineas);
            }

            public void showLoadingLineas() {
            }
        };
        new InicioPresenter(view, null, api).requestListadoLineas();
        Espera.hasta(() -> !llamadas.isEmpty());
        // Only "[error]" may appear: an error answer must not also call showLineas, for example
        // with an empty list that would clear the lines already shown.
        assertEquals("[error]", llamadas.toString());
    }
}
