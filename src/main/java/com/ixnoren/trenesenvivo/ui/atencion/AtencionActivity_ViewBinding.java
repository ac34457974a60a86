/*
 * Binds AtencionActivity's view fields by looking up each id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. Each lookup is required and must match the given class; otherwise the lookup fails, and
 * the quoted field name identifies the field in the error.
 */
package com.ixnoren.trenesenvivo.ui.atencion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class AtencionActivity_ViewBinding implements Unbinder {
  private AtencionActivity target;

  @UiThread
  public AtencionActivity_ViewBinding(AtencionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtencionActivity_ViewBinding(AtencionActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.constraintTelefono = Utils.findRequiredViewAsType(source, R.id.layout_telefono, "field 'constraintTelefono'", ConstraintLayout.class);
    target.constraintChat = Utils.findRequiredViewAsType(source, R.id.layout_chat, "field 'constraintChat'", ConstraintLayout.class);
    target.constraintReclamos = Utils.findRequiredViewAsType(source, R.id.layout_reclamos, "field 'constraintReclamos'", ConstraintLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_main, "field 'coordinatorLayout'", ConstraintLayout.class);
    target.txtTelefono = Utils.findRequiredViewAsType(source, R.id.txt_telefono, "field 'txtTelefono'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtencionActivity target = this.target;
    // Unbinding is allowed once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields is what lets a repeated unbind be detected.
    this.target = null;

    target.toolbar = null;
    target.constraintTelefono = null;
    target.constraintChat = null;
    target.constraintReclamos = null;
    target.coordinatorLayout = null;
    target.txtTelefono = null;
  }
}
