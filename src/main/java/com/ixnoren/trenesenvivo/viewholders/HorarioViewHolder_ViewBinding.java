/*
 * Implements the ButterKnife Unbinder for HorarioViewHolder. The constructor looks up each view in
 * source by id, checks its type and writes it into the holder's package-visible fields; unbind
 * later clears those fields. ButterKnife.bind in the holder's constructor is what creates this
 * object.
 */
package com.ixnoren.trenesenvivo.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class HorarioViewHolder_ViewBinding implements Unbinder {
    private HorarioViewHolder target;

    /**
     * Required lookups fail with an error naming the quoted field when the id is missing or the
     * view has another type, so a layout mismatch surfaces at bind time rather than as a later
     * null.
     */
    @UiThread
    public HorarioViewHolder_ViewBinding(HorarioViewHolder target, View source) {
        this.target = target;

        target.layoutItemHorario = Utils.findRequiredViewAsType(source, R.id.layout_item_horario, "field 'layoutItemHorario'", ConstraintLayout.class);
        target.layoutMinutos = Utils.findRequiredViewAsType(source, R.id.layout_minutos, "field 'layoutMinutos'", ConstraintLayout.class);
        target.txtRamal = Utils.findRequiredViewAsType(source, R.id.txt_ramal, "field 'txtRamal'", TextView.class);
        target.txtDestino = Utils.findRequiredViewAsType(source, R.id.txt_destino, "field 'txtDestino'", TextView.class);
        target.txtMinutos = Utils.findRequiredViewAsType(source, R.id.txt_minutos, "field 'txtMinutos'", TextView.class);
        target.txtServicio = Utils.findRequiredViewAsType(source, R.id.txt_servicio, "field 'txtServicio'", TextView.class);
        target.txtTituloAnden = Utils.findRequiredViewAsType(source, R.id.txt_titulo_anden, "field 'txtTituloAnden'", TextView.class);
        target.txtAnden = Utils.findRequiredViewAsType(source, R.id.txt_anden, "field 'txtAnden'", TextView.class);
        target.txtEstado = Utils.findRequiredViewAsType(source, R.id.txt_estado, "field 'txtEstado'", TextView.class);
        target.buttonMapa = Utils.findRequiredViewAsType(source, R.id.btn_mapa, "field 'buttonMapa'", FloatingActionButton.class);
        // btn_mas_info is the one optional lookup; it stores null when the layout lacks that id,
        // matching the @Nullable field.
        target.buttonMasInfo = Utils.findOptionalViewAsType(source, R.id.btn_mas_info, "field 'buttonMasInfo'", FloatingActionButton.class);
        target.layoutConHora = Utils.findRequiredViewAsType(source, R.id.layout_con_hora, "field 'layoutConHora'", ConstraintLayout.class);
        target.txtHora = Utils.findRequiredViewAsType(source, R.id.txt_hora, "field 'txtHora'", TextView.class);
    }

    /**
     * Drops the holder reference first and then nulls each view field so the views can be
     * released; a second call finds target null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        HorarioViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, including the optional
        // buttonMasInfo.
        target.layoutItemHorario = null;
        target.layoutMinutos = null;
        target.txtRamal = null;
        target.txtDestino = null;
        target.txtMinutos = null;
        target.txtServicio = null;
        target.txtTituloAnden = null;
        target.txtAnden = null;
        target.txtEstado = null;
        target.buttonMapa = null;
        target.buttonMasInfo = null;
        target.layoutConHora = null;
        target.txtHora = null;
    }
}
