/*
 * Fills the recyclerView field of a RamalListadoFragment from the view passed in, which the caller
 * supplies as there is no window to search, and clears it on unbind.
 */
package com.ixnoren.trenesenvivo.ui.estaciones.fragments.listado;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class RamalListadoFragment_ViewBinding implements Unbinder {
  private RamalListadoFragment target;

  @UiThread
  public RamalListadoFragment_ViewBinding(RamalListadoFragment target, View source) {
    this.target = target;

    // Throws when R.id.recycler_view is absent from source or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RamalListadoFragment target = this.target;
    // Calling unbind again after the first call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
