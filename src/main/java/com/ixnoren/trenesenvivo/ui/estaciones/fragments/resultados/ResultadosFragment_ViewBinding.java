/*
 * Generated ButterKnife binder that looks up the fragment's result list and empty-results view by
 * id when constructed and sets both fields back to null on unbind.
 */
package com.ixnoren.trenesenvivo.ui.estaciones.fragments.resultados;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class ResultadosFragment_ViewBinding implements Unbinder {
  private ResultadosFragment target;

  @UiThread
  public ResultadosFragment_ViewBinding(ResultadosFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.sinResultados = Utils.findRequiredView(source, R.id.sin_resultados_layout, "field 'sinResultados'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultadosFragment target = this.target;
    // Because target is cleared below, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.sinResultados = null;
  }
}
