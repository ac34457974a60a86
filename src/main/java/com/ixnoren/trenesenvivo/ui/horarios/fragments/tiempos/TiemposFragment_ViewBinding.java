/*
 * Finds each view the fragment binds, by id in the inflated layout, and stores it in the matching
 * fragment field; lookup fails when an id is missing or its view has another type. unbind nulls
 * all six fields and works only once per binding.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.tiempos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.adroitandroid.chipcloud.ChipCloud;
import com.ixnoren.trenesenvivo.R;

public class TiemposFragment_ViewBinding implements Unbinder {
  private TiemposFragment target;

  @UiThread
  public TiemposFragment_ViewBinding(TiemposFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field when the id isn't found, so a
    // layout change fails when the fragment's view is created.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_horarios, "field 'recyclerView'", RecyclerView.class);
    target.layoutProgramado = Utils.findRequiredViewAsType(source, R.id.layout_programado, "field 'layoutProgramado'", ConstraintLayout.class);
    target.btnEditar = Utils.findRequiredViewAsType(source, R.id.btn_editar, "field 'btnEditar'", FloatingActionButton.class);
    target.layoutNoTrenes = Utils.findRequiredViewAsType(source, R.id.constrain_no_trenes, "field 'layoutNoTrenes'", ConstraintLayout.class);
    target.txtFecha = Utils.findRequiredViewAsType(source, R.id.txt_fecha, "field 'txtFecha'", TextView.class);
    target.chipCloud = Utils.findRequiredViewAsType(source, R.id.chip_cloud, "field 'chipCloud'", ChipCloud.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiemposFragment target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layoutProgramado = null;
    target.btnEditar = null;
    target.layoutNoTrenes = null;
    target.txtFecha = null;
    target.chipCloud = null;
  }
}
