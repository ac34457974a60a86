/*
 * Binds the six views of a favorite row into FavoritosWidgetAdapter.MyViewHolder: the name, origin
 * and destination texts and three ConstraintLayout containers. unbind nulls them all and detaches
 * the holder, so it may run only once.
 */
package com.ixnoren.trenesenvivo.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class FavoritosWidgetAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FavoritosWidgetAdapter.MyViewHolder target;

  @UiThread
  public FavoritosWidgetAdapter$MyViewHolder_ViewBinding(FavoritosWidgetAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Every view must exist with the stated type; the first missing or mismatched one aborts
    // binding with an exception naming its field.
    target.txtNombre = Utils.findRequiredViewAsType(source, R.id.txt_nombre, "field 'txtNombre'", TextView.class);
    target.txtDesde = Utils.findRequiredViewAsType(source, R.id.txt_desde, "field 'txtDesde'", TextView.class);
    target.txtHasta = Utils.findRequiredViewAsType(source, R.id.txt_hasta, "field 'txtHasta'", TextView.class);
    target.constrainDelete = Utils.findRequiredViewAsType(source, R.id.constrain_delete, "field 'constrainDelete'", ConstraintLayout.class);
    target.layoutTitulo = Utils.findRequiredViewAsType(source, R.id.layout_titulo, "field 'layoutTitulo'", ConstraintLayout.class);
    target.layoutContenido = Utils.findRequiredViewAsType(source, R.id.layout_contenido, "field 'layoutContenido'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritosWidgetAdapter.MyViewHolder target = this.target;
    // Because target is nulled before the fields, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNombre = null;
    target.txtDesde = null;
    target.txtHasta = null;
    target.constrainDelete = null;
    target.layoutTitulo = null;
    target.layoutContenido = null;
  }
}
