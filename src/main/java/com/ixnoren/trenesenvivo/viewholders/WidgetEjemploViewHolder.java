/*
 * Fills a widget layout with fixed sample data. The constructor binds the views and keeps the
 * view's Context for color lookups. cargarEjemplo then sets hard-coded titles, a countdown, line,
 * destination, service and three upcoming times. It is a plain holder, not a RecyclerView one, and
 * cargarEjemplo works only after construction because it dereferences the bound fields.
 */
package com.ixnoren.trenesenvivo.viewholders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;

public class WidgetEjemploViewHolder {
    /**
     * Taken from the bound view; used only to resolve color resources in cargarEjemplo.
     */
    Context context;

    @BindView(R.id.txt_titulo)
    TextView txtTitulo;

    @BindView(R.id.btn_refrescar)
    Button btnRefrescar;

    @BindView(R.id.txt_horas)
    TextView txtHoras;

    @BindView(R.id.txt_minutos)
    TextView txtMinutos;

    @BindView(R.id.txt_unidad)
    TextView txtUnidad;

    @BindView(R.id.txt_titulo_ramal)
    TextView txtTituloRamal;

    @BindView(R.id.txt_titulo_anden)
    TextView txtTituloAnden;

    @BindView(R.id.txt_titulo_destino)
    TextView txtTituloDestino;

    @BindView(R.id.txt_ramal)
    TextView txtRamal;

    @BindView(R.id.txt_destino)
    TextView txtDestino;

    @BindView(R.id.txt_anden)
    TextView txtAnden;

    @BindView(R.id.txt_servicio)
    TextView txtServicio;


    @BindView(R.id.txt_estado)
    TextView txtEstado;

    @BindView(R.id.txt_titulo_proximos)
    TextView txtTituloProximos;

    @BindView(R.id.layout_proximos_1)
    LinearLayout layoutProximos1;

    @BindView(R.id.layout_proximos_2)
    LinearLayout layoutProximos2;

    @BindView(R.id.layout_proximos_3)
    LinearLayout layoutProximos3;


    @BindView(R.id.txt_proximo1)
    TextView txtProximo1;

    @BindView(R.id.txt_proximo2)
    TextView txtProximo2;

    @BindView(R.id.txt_proximo3)
    TextView txtProximo3;

    /**
     * view must contain each bound id with the declared view type, since every lookup in the
     * binding is required.
     */
    public WidgetEjemploViewHolder(@NonNull View view) {
        ButterKnife.bind(this, view);
        context = view.getContext();
    }

    public void cargarEjemplo() {
        txtTitulo.setText("Ejemplo del widget");

        // INVISIBLE hides the refresh button but keeps its space in the layout, unlike the GONE
        // used for the hours text.
        btnRefrescar.setVisibility(View.INVISIBLE);

        // Minutes mode: the hours text is removed and the minutes and unit are shown, so the
        // countdown reads 7 Minutos.
        txtHoras.setVisibility(View.GONE);
        txtMinutos.setText("7");
        txtMinutos.setVisibility(View.VISIBLE);
        txtUnidad.setVisibility(View.VISIBLE);

        txtUnidad.setText("Minutos");

        txtTituloRamal.setVisibility(View.VISIBLE);
        txtTituloAnden.setVisibility(View.VISIBLE);
        txtTituloDestino.setVisibility(View.VISIBLE);
        txtRamal.setVisibility(View.VISIBLE);

        txtDestino.setText("MORENO");
        txtRamal.setText("ONCE - MORENO");

        txtAnden.setText("-");


        // Same colors as the id-1 service style in the list rows, applied as a flat background
        // color instead of a tinted border drawable.
        txtServicio.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundOld));
        txtServicio.setTextColor(ContextCompat.getColor(context, R.color.colorTexto));

        txtServicio.setText("NORMAL");

        txtEstado.setText("");

        // These override the VISIBLE set on txtTituloAnden above, so the platform row ends hidden
        // and the "-" placeholder is not shown.
        txtAnden.setVisibility(View.GONE);
        txtTituloAnden.setVisibility(View.GONE);


        // All three upcoming slots are shown, each with a fixed minute value.
        txtTituloProximos.setVisibility(View.VISIBLE);
        layoutProximos1.setVisibility(View.VISIBLE);
        layoutProximos2.setVisibility(View.VISIBLE);
        layoutProximos3.setVisibility(View.VISIBLE);

        txtProximo1.setText("10 MIN");
        txtProximo2.setText("15 MIN");
        txtProximo3.setText("25 MIN");
    }
}
