/*
 * Binds PerfilActivity's annotated view fields by looking up each id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. Each lookup requires the view to exist with the expected type.
 */
package com.ixnoren.trenesenvivo.ui.perfil;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PerfilActivity_ViewBinding implements Unbinder {
  private PerfilActivity target;

  @UiThread
  public PerfilActivity_ViewBinding(PerfilActivity target) {
    // The decor view spans the whole window, so every view inflated by setContentView can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfilActivity_ViewBinding(PerfilActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name is used in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.txtNombre = Utils.findRequiredViewAsType(source, R.id.txt_nombre, "field 'txtNombre'", TextInputEditText.class);
    target.txtApellido = Utils.findRequiredViewAsType(source, R.id.txt_apellido, "field 'txtApellido'", TextInputEditText.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextInputEditText.class);
    target.btnEliminarCuenta = Utils.findRequiredViewAsType(source, R.id.btn_eliminar_cuenta, "field 'btnEliminarCuenta'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfilActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind trip the guard. Nulling the fields drops the
    // activity's references to its views.
    this.target = null;

    target.toolbar = null;
    target.profileImage = null;
    target.txtNombre = null;
    target.txtApellido = null;
    target.txtEmail = null;
    target.btnEliminarCuenta = null;
  }
}
