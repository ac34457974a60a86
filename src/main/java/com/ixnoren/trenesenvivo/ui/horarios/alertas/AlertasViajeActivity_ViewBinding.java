/*
 * Looks up the activity's three bound views by resource id, stores them in its fields, and clears
 * them again on unbind. Every lookup is required, so a missing id or a view of the wrong type
 * throws at bind time, and the message names the field.
 */
package com.ixnoren.trenesenvivo.ui.horarios.alertas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class AlertasViajeActivity_ViewBinding implements Unbinder {
  private AlertasViajeActivity target;

  @UiThread
  public AlertasViajeActivity_ViewBinding(AlertasViajeActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertasViajeActivity_ViewBinding(AlertasViajeActivity target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.backgroundView = Utils.findRequiredView(source, R.id.view4, "field 'backgroundView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertasViajeActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.recyclerView = null;
    target.backgroundView = null;
  }
}
