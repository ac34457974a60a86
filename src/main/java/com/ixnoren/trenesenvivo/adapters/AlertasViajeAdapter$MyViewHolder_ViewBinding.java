/*
 * Wires the views of an alert row into an AlertasViajeAdapter.MyViewHolder and later detaches
 * them. The constructor finds each view in the inflated row and stores it in a holder field.
 * unbind clears those fields, and it may run only once.
 */
package com.ixnoren.trenesenvivo.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class AlertasViajeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AlertasViajeAdapter.MyViewHolder target;

  @UiThread
  public AlertasViajeAdapter$MyViewHolder_ViewBinding(AlertasViajeAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the row or the
    // view has another type; includeSeparador is only checked for presence.
    target.cardCustom = Utils.findRequiredViewAsType(source, R.id.card_custom, "field 'cardCustom'", CardView.class);
    target.txtTitulo = Utils.findRequiredViewAsType(source, R.id.txt_titulo, "field 'txtTitulo'", TextView.class);
    target.txtAlerta = Utils.findRequiredViewAsType(source, R.id.txt_alerta, "field 'txtAlerta'", TextView.class);
    target.imageEstado = Utils.findRequiredViewAsType(source, R.id.image_estado, "field 'imageEstado'", ImageView.class);
    target.includeSeparador = Utils.findRequiredView(source, R.id.include_separador, "field 'includeSeparador'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertasViajeAdapter.MyViewHolder target = this.target;
    // Clearing target before the holder's fields makes a repeated unbind fail fast instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardCustom = null;
    target.txtTitulo = null;
    target.txtAlerta = null;
    target.imageEstado = null;
    target.includeSeparador = null;
  }
}
