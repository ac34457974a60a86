/*
 * Connects the row views of a stop list item to the fields of ParadasAdapterLoading.MyViewHolder
 * and later releases them. The constructor looks up each view by id in the inflated row and stores
 * it on the holder. unbind clears those references and may run only once per binding.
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

public class ParadasAdapterLoading$MyViewHolder_ViewBinding implements Unbinder {
  private ParadasAdapterLoading.MyViewHolder target;

  @UiThread
  public ParadasAdapterLoading$MyViewHolder_ViewBinding(ParadasAdapterLoading.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the row layout lacks the id, or the view there has another type,
    // ButterKnife throws instead of leaving the field null. The adapter can therefore use these
    // fields without null checks.
    target.layoutParada = Utils.findRequiredViewAsType(source, R.id.layout_parada, "field 'layoutParada'", ConstraintLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_parada, "field 'imageView'", ImageView.class);
    target.txtParada = Utils.findRequiredViewAsType(source, R.id.txt_parada, "field 'txtParada'", TextView.class);
    target.txtParadaLoading = Utils.findRequiredViewAsType(source, R.id.txt_parada_loading, "field 'txtParadaLoading'", TextView.class);
    target.txtHoraPaso = Utils.findRequiredViewAsType(source, R.id.txt_hora_paso, "field 'txtHoraPaso'", TextView.class);
    target.txtHoraPasoLoading = Utils.findRequiredViewAsType(source, R.id.txt_hora_paso_loading, "field 'txtHoraPasoLoading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParadasAdapterLoading.MyViewHolder target = this.target;
    // A second unbind call fails here, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutParada = null;
    target.imageView = null;
    target.txtParada = null;
    target.txtParadaLoading = null;
    target.txtHoraPaso = null;
    target.txtHoraPasoLoading = null;
  }
}
