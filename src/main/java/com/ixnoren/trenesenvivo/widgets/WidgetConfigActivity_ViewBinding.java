/*
 * Finds the four views of the widget configuration screen by id, stores them in the activity's
 * fields, and clears those fields again on unbind. The one-argument constructor searches the
 * window's decor view. After one unbind the binding is spent, so a second call throws.
 */
package com.ixnoren.trenesenvivo.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class WidgetConfigActivity_ViewBinding implements Unbinder {
  private WidgetConfigActivity target;

  @UiThread
  public WidgetConfigActivity_ViewBinding(WidgetConfigActivity target) {
    // The decor view is the root of the whole window, so every lookup below searches the full
    // screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WidgetConfigActivity_ViewBinding(WidgetConfigActivity target, View source) {
    this.target = target;

    // A required lookup fails with an exception that names the field when the id is not found
    // under source, so a layout without one of these ids fails at bind time.
    target.constrainEmpty = Utils.findRequiredViewAsType(source, R.id.constrain_empty, "field 'constrainEmpty'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_favoritas, "field 'recyclerView'", RecyclerView.class);
    target.btnIngresar = Utils.findRequiredViewAsType(source, R.id.btn_ingresar_app, "field 'btnIngresar'", Button.class);
    target.includeEjemplo = Utils.findRequiredView(source, R.id.include_ejemplo, "field 'includeEjemplo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetConfigActivity target = this.target;
    // Clearing target before the fields means a repeated unbind stops here instead of silently
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constrainEmpty = null;
    target.recyclerView = null;
    target.btnIngresar = null;
    target.includeEjemplo = null;
  }
}
