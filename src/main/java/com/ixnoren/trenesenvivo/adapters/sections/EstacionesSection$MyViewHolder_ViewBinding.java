/*
 * Looks up the card, station name and distance views of a station row and assigns them to
 * EstacionesSection.MyViewHolder. unbind nulls all three and accepts only one call.
 */
package com.ixnoren.trenesenvivo.adapters.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class EstacionesSection$MyViewHolder_ViewBinding implements Unbinder {
  private EstacionesSection.MyViewHolder target;

  @UiThread
  public EstacionesSection$MyViewHolder_ViewBinding(EstacionesSection.MyViewHolder target,
      View source) {
    this.target = target;

    // All three views are required. A row layout that is missing any of these ids, or holds
    // another type there, makes ButterKnife throw. The section can therefore set click listeners
    // and text without null checks.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.txtNombre = Utils.findRequiredViewAsType(source, R.id.txtNombre, "field 'txtNombre'", TextView.class);
    target.txtDistancia = Utils.findRequiredViewAsType(source, R.id.txtDistancia, "field 'txtDistancia'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EstacionesSection.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.txtNombre = null;
    target.txtDistancia = null;
  }
}
