/*
 * Binds the card, name and distance views of a station row into EstacionesAdapter.MyViewHolder,
 * and clears them on unbind. A missing id or a mismatched view type throws with the field name.
 * unbind may run only once.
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

public class EstacionesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private EstacionesAdapter.MyViewHolder target;

  @UiThread
  public EstacionesAdapter$MyViewHolder_ViewBinding(EstacionesAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.txtNombre = Utils.findRequiredViewAsType(source, R.id.txtNombre, "field 'txtNombre'", TextView.class);
    target.txtDistancia = Utils.findRequiredViewAsType(source, R.id.txtDistancia, "field 'txtDistancia'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EstacionesAdapter.MyViewHolder target = this.target;
    // Clearing target first makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.txtNombre = null;
    target.txtDistancia = null;
  }
}
