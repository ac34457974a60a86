/*
 * Binds the card, name and distance views of a nearby-station row into
 * CercanasAdapter.MyViewHolder, and clears them on unbind. Each lookup throws with the field name
 * if its id is missing or the view has the wrong type. unbind may run only once.
 */
package com.ixnoren.trenesenvivo.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class CercanasAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CercanasAdapter.MyViewHolder target;

  @UiThread
  public CercanasAdapter$MyViewHolder_ViewBinding(CercanasAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.txtNombre = Utils.findRequiredViewAsType(source, R.id.txtNombre, "field 'txtNombre'", TextView.class);
    target.txtDistancia = Utils.findRequiredViewAsType(source, R.id.txtDistancia, "field 'txtDistancia'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CercanasAdapter.MyViewHolder target = this.target;
    // Because target is nulled first, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.txtNombre = null;
    target.txtDistancia = null;
  }
}
