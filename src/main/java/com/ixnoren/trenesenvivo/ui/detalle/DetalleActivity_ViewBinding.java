/*
 * Fills DetalleActivity's annotated fields: each view is looked up by id under a source view and
 * cast to its field type, and the string resource is read once. The one-argument constructor uses
 * the window's decor view as the source, so it only works after setContentView.
 * findRequiredViewAsType fails when an id is missing or the view has another type. unbind nulls
 * the view fields and may run only once.
 */
package com.ixnoren.trenesenvivo.ui.detalle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixnoren.trenesenvivo.R;

public class DetalleActivity_ViewBinding implements Unbinder {
  private DetalleActivity target;

  @UiThread
  public DetalleActivity_ViewBinding(DetalleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetalleActivity_ViewBinding(DetalleActivity target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", ConstraintLayout.class);
    target.layoutTitulo = Utils.findRequiredViewAsType(source, R.id.layout_titulo, "field 'layoutTitulo'", ConstraintLayout.class);
    target.txtTituloBusqueda = Utils.findRequiredViewAsType(source, R.id.txt_titulo_busqueda, "field 'txtTituloBusqueda'", TextView.class);
    target.recyclerLoading = Utils.findRequiredViewAsType(source, R.id.recycler_paradas_loading, "field 'recyclerLoading'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_paradas, "field 'recyclerView'", RecyclerView.class);
    target.layoutIntermedia = Utils.findRequiredView(source, R.id.layout_intermedia, "field 'layoutIntermedia'");
    target.guidePosition = Utils.findRequiredViewAsType(source, R.id.guide_position, "field 'guidePosition'", Guideline.class);
    target.imagePosition = Utils.findRequiredViewAsType(source, R.id.image_position, "field 'imagePosition'", ImageView.class);
    target.constraintListado = Utils.findRequiredViewAsType(source, R.id.constrain_listado, "field 'constraintListado'", ConstraintLayout.class);
    target.txtLinea = Utils.findRequiredViewAsType(source, R.id.txt_linea, "field 'txtLinea'", TextView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.txtNumeroTren = Utils.findRequiredViewAsType(source, R.id.txt_numero_tren, "field 'txtNumeroTren'", TextView.class);
    // Resolved once at bind time; it is a plain string, so unbind leaves it in place.
    target.txtRecorrido = source.getContext().getResources().getString(R.string.txt_recorrido);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetalleActivity target = this.target;
    // A second unbind is an error, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind call throw.
    this.target = null;

    target.coordinatorLayout = null;
    target.layoutTitulo = null;
    target.txtTituloBusqueda = null;
    target.recyclerLoading = null;
    target.recyclerView = null;
    target.layoutIntermedia = null;
    target.guidePosition = null;
    target.imagePosition = null;
    target.constraintListado = null;
    target.txtLinea = null;
    target.shimmerFrameLayout = null;
    target.txtNumeroTren = null;
  }
}
