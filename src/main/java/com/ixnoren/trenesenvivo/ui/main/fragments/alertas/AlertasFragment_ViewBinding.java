/*
 * Connects AlertasFragment's four view fields to the inflated layout, and clears them again later.
 * The constructor looks up each view by id and type, and fails with a message naming the field if
 * the view is absent or of another type. unbind nulls the same fields and may be called only once.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.alertas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class AlertasFragment_ViewBinding implements Unbinder {
  private AlertasFragment target;

  @UiThread
  public AlertasFragment_ViewBinding(AlertasFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_alertas, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.constraintEmpty = Utils.findRequiredViewAsType(source, R.id.constrain_empty, "field 'constraintEmpty'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_alertas, "field 'recyclerView'", RecyclerView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertasFragment target = this.target;
    // A second unbind throws, because the target reference was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding no longer keeps the fragment
    // reachable.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.constraintEmpty = null;
    target.recyclerView = null;
    target.coordinatorLayout = null;
  }
}
