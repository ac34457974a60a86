/*
 * Connects the views of a ParadasAdapter.MyViewHolder to its six fields. The constructor finds
 * each view by id in the row, checks its type and assigns it, and unbind sets them all to null so
 * the holder stops referencing the views. ButterKnife.bind in the holder's constructor reaches
 * this class through the holder's binary name plus _ViewBinding.
 */
package com.ixnoren.trenesenvivo.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class ParadasAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ParadasAdapter.MyViewHolder target;

  @UiThread
  public ParadasAdapter$MyViewHolder_ViewBinding(ParadasAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another type. A
    // layout change that drops one of these ids therefore fails when the holder is created.
    target.layoutParada = Utils.findRequiredViewAsType(source, R.id.layout_parada, "field 'layoutParada'", ConstraintLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_parada, "field 'imageView'", ImageView.class);
    target.txtParada = Utils.findRequiredViewAsType(source, R.id.txt_parada, "field 'txtParada'", TextView.class);
    target.txtParadaLoading = Utils.findRequiredViewAsType(source, R.id.txt_parada_loading, "field 'txtParadaLoading'", TextView.class);
    // The quoted description names the field exactly as declared, and
    // appears only in the failure message.
    target.txtHoraPasoLoading = Utils.findRequiredViewAsType(source, R.id.txt_hora_paso_loading, "field 'txtHoraPasoLoading'", TextView.class);
    target.txtHoraPaso = Utils.findRequiredViewAsType(source, R.id.txt_hora_paso, "field 'txtHoraPaso'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParadasAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutParada = null;
    target.imageView = null;
    target.txtParada = null;
    target.txtParadaLoading = null;
    target.txtHoraPasoLoading = null;
    target.txtHoraPaso = null;
  }
}
