/*
 * Binds each view field of NuevoReclamoActivity to its view by resource ID and clears them again
 * on unbind. Construction looks up the toolbar, the two ConstraintLayouts and the five text
 * inputs, each by ID and expected type. unbind nulls every one of these fields and forgets the
 * target, and it can be called only once.
 */
package com.ixnoren.trenesenvivo.ui.reclamos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class NuevoReclamoActivity_ViewBinding implements Unbinder {
  private NuevoReclamoActivity target;

  /**
   * Uses the window's decor view as the root for the lookups, so the content view must already be
   * set.
   */
  @UiThread
  public NuevoReclamoActivity_ViewBinding(NuevoReclamoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NuevoReclamoActivity_ViewBinding(NuevoReclamoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view is of another type, and the quoted field
    // name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_main, "field 'coordinatorLayout'", ConstraintLayout.class);
    target.layout_enviar = Utils.findRequiredViewAsType(source, R.id.layout_enviar, "field 'layout_enviar'", ConstraintLayout.class);
    target.txtNombre = Utils.findRequiredViewAsType(source, R.id.txt_nombre, "field 'txtNombre'", TextInputEditText.class);
    target.txtApellido = Utils.findRequiredViewAsType(source, R.id.txt_apellido, "field 'txtApellido'", TextInputEditText.class);
    target.txtDNI = Utils.findRequiredViewAsType(source, R.id.txt_dni, "field 'txtDNI'", TextInputEditText.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextInputEditText.class);
    target.txtMensaje = Utils.findRequiredViewAsType(source, R.id.txt_mensaje, "field 'txtMensaje'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NuevoReclamoActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this binding no longer holds the activity.
    this.target = null;

    target.toolbar = null;
    target.coordinatorLayout = null;
    target.layout_enviar = null;
    target.txtNombre = null;
    target.txtApellido = null;
    target.txtDNI = null;
    target.txtEmail = null;
    target.txtMensaje = null;
  }
}
