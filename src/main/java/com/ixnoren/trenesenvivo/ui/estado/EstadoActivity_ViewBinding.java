/*
 * Fills EstadoActivity's nine view fields by id from a root view and clears them again on unbind.
 * The one-argument constructor uses the window's decor view as the root, so the layout must
 * already be set; EstadoActivity binds right after setContentView.
 */
package com.ixnoren.trenesenvivo.ui.estado;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class EstadoActivity_ViewBinding implements Unbinder {
  private EstadoActivity target;

  @UiThread
  public EstadoActivity_ViewBinding(EstadoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EstadoActivity_ViewBinding(EstadoActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type, so a layout change shows up at bind time.
    target.swipeRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
    target.fondoLayout = Utils.findRequiredViewAsType(source, R.id.fondo_layout, "field 'fondoLayout'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.txtTitulo = Utils.findRequiredViewAsType(source, R.id.txt_titulo, "field 'txtTitulo'", TextView.class);
    target.imageEstado = Utils.findRequiredViewAsType(source, R.id.image_estado, "field 'imageEstado'", ImageView.class);
    target.constraintEmpty = Utils.findRequiredViewAsType(source, R.id.constrain_empty, "field 'constraintEmpty'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EstadoActivity target = this.target;
    // A second unbind throws instead of passing quietly, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.toolbar = null;
    target.rootLayout = null;
    target.mainLayout = null;
    target.fondoLayout = null;
    target.recyclerView = null;
    target.txtTitulo = null;
    target.imageEstado = null;
    target.constraintEmpty = null;
  }
}
