/*
 * Finds the two RecyclerViews in the inflated layout by id and stores them in the fragment's
 * fields. unbind nulls those fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.ixnoren.trenesenvivo.ui.estaciones.fragments.sugeridas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class SugeridasFragment_ViewBinding implements Unbinder {
  private SugeridasFragment target;

  @UiThread
  public SugeridasFragment_ViewBinding(SugeridasFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerLoading = Utils.findRequiredViewAsType(source, R.id.recycler_loading, "field 'recyclerLoading'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SugeridasFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.recyclerLoading = null;
  }
}
