/*
 * Binds the toolbar and the two TextViews of NuevoReclamoFinalizadoActivity by resource ID and
 * expected type, and unbind clears them. A binding can be unbound only once, after which it no
 * longer refers to the activity.
 */
package com.ixnoren.trenesenvivo.ui.reclamos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class NuevoReclamoFinalizadoActivity_ViewBinding implements Unbinder {
  private NuevoReclamoFinalizadoActivity target;

  @UiThread
  public NuevoReclamoFinalizadoActivity_ViewBinding(NuevoReclamoFinalizadoActivity target) {
    // Looks the views up under the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NuevoReclamoFinalizadoActivity_ViewBinding(NuevoReclamoFinalizadoActivity target,
      View source) {
    this.target = target;

    // A missing ID or a wrong view type makes this throw, and the quoted field name appears in the
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtGracias = Utils.findRequiredViewAsType(source, R.id.txt_gracias, "field 'txtGracias'", TextView.class);
    target.txtNumeroReclamo = Utils.findRequiredViewAsType(source, R.id.txt_numero_reclamo, "field 'txtNumeroReclamo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NuevoReclamoFinalizadoActivity target = this.target;
    // Repeating unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtGracias = null;
    target.txtNumeroReclamo = null;
  }
}
