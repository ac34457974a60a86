/*
 * Implements the ButterKnife Unbinder for WidgetEjemploViewHolder. The constructor finds each view
 * in source by id, checks its type and assigns it to the holder's package-visible fields; unbind
 * clears them again. ButterKnife.bind in the holder's constructor creates this object, so the
 * fields are set once that call returns.
 */
package com.ixnoren.trenesenvivo.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class WidgetEjemploViewHolder_ViewBinding implements Unbinder {
    private WidgetEjemploViewHolder target;

    /**
     * All twenty lookups are required. A missing id or a view of another type fails here with the
     * quoted field description, so every id the holder declares must exist in source.
     */
    @UiThread
    public WidgetEjemploViewHolder_ViewBinding(WidgetEjemploViewHolder target, View source) {
        this.target = target;

        target.txtTitulo = Utils.findRequiredViewAsType(source, R.id.txt_titulo, "field 'txtTitulo'", TextView.class);
        // btn_refrescar is bound as a Button, so the layout must place a Button or subclass under
        // that id.
        target.btnRefrescar = Utils.findRequiredViewAsType(source, R.id.btn_refrescar, "field 'btnRefrescar'", Button.class);
        target.txtHoras = Utils.findRequiredViewAsType(source, R.id.txt_horas, "field 'txtHoras'", TextView.class);
        target.txtMinutos = Utils.findRequiredViewAsType(source, R.id.txt_minutos, "field 'txtMinutos'", TextView.class);
        target.txtUnidad = Utils.findRequiredViewAsType(source, R.id.txt_unidad, "field 'txtUnidad'", TextView.class);
        target.txtTituloRamal = Utils.findRequiredViewAsType(source, R.id.txt_titulo_ramal, "field 'txtTituloRamal'", TextView.class);
        target.txtTituloAnden = Utils.findRequiredViewAsType(source, R.id.txt_titulo_anden, "field 'txtTituloAnden'", TextView.class);
        target.txtTituloDestino = Utils.findRequiredViewAsType(source, R.id.txt_titulo_destino, "field 'txtTituloDestino'", TextView.class);
        target.txtRamal = Utils.findRequiredViewAsType(source, R.id.txt_ramal, "field 'txtRamal'", TextView.class);
        target.txtDestino = Utils.findRequiredViewAsType(source, R.id.txt_destino, "field 'txtDestino'", TextView.class);
        target.txtAnden = Utils.findRequiredViewAsType(source, R.id.txt_anden, "field 'txtAnden'", TextView.class);
        target.txtServicio = Utils.findRequiredViewAsType(source, R.id.txt_servicio, "field 'txtServicio'", TextView.class);
        target.txtEstado = Utils.findRequiredViewAsType(source, R.id.txt_estado, "field 'txtEstado'", TextView.class);
        target.txtTituloProximos = Utils.findRequiredViewAsType(source, R.id.txt_titulo_proximos, "field 'txtTituloProximos'", TextView.class);
        // The three upcoming-time rows are LinearLayout containers; changing their type in the
        // layout means changing both the holder field types and these lookups.
        target.layoutProximos1 = Utils.findRequiredViewAsType(source, R.id.layout_proximos_1, "field 'layoutProximos1'", LinearLayout.class);
        target.layoutProximos2 = Utils.findRequiredViewAsType(source, R.id.layout_proximos_2, "field 'layoutProximos2'", LinearLayout.class);
        target.layoutProximos3 = Utils.findRequiredViewAsType(source, R.id.layout_proximos_3, "field 'layoutProximos3'", LinearLayout.class);
        // The three upcoming-time labels are looked up separately from their containers, so both
        // the row and its text must exist in source.
        target.txtProximo1 = Utils.findRequiredViewAsType(source, R.id.txt_proximo1, "field 'txtProximo1'", TextView.class);
        target.txtProximo2 = Utils.findRequiredViewAsType(source, R.id.txt_proximo2, "field 'txtProximo2'", TextView.class);
        target.txtProximo3 = Utils.findRequiredViewAsType(source, R.id.txt_proximo3, "field 'txtProximo3'", TextView.class);
    }

    /**
     * Releases the views so they can be collected. target is cleared first, so a second unbind
     * call throws instead of repeating the work.
     */
    @Override
    @CallSuper
    public void unbind() {
        WidgetEjemploViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled; after this, cargarEjemplo would fail on the first view it
        // touches.
        target.txtTitulo = null;
        target.btnRefrescar = null;
        target.txtHoras = null;
        target.txtMinutos = null;
        target.txtUnidad = null;
        target.txtTituloRamal = null;
        target.txtTituloAnden = null;
        target.txtTituloDestino = null;
        target.txtRamal = null;
        target.txtDestino = null;
        target.txtAnden = null;
        target.txtServicio = null;
        target.txtEstado = null;
        target.txtTituloProximos = null;
        target.layoutProximos1 = null;
        target.layoutProximos2 = null;
        target.layoutProximos3 = null;
        target.txtProximo1 = null;
        target.txtProximo2 = null;
        target.txtProximo3 = null;
    }
}
