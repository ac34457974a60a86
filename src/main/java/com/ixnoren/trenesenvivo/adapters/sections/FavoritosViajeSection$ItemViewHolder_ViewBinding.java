/*
 * Wires the favourite-row holder's six view fields from an inflated row: the constructor fills
 * them by id, and unbind nulls them all along with its own holder reference. Three views must
 * exist in the layout, while the origin, destination and content views may be absent, which lets
 * the holder serve row layouts that omit them.
 */
package com.ixnoren.trenesenvivo.adapters.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class FavoritosViajeSection$ItemViewHolder_ViewBinding implements Unbinder {
  private FavoritosViajeSection.ItemViewHolder target;

  @UiThread
  public FavoritosViajeSection$ItemViewHolder_ViewBinding(FavoritosViajeSection.ItemViewHolder target, View source) {
    this.target = target;

    target.txtNombre = Utils.findRequiredViewAsType(source, R.id.txt_nombre, "field 'txtNombre'", TextView.class);
    // Optional lookups leave the field null when the layout has no view with this id, so code
    // using txtDesde, txtHasta and layoutContenido has to check for null first.
    target.txtDesde = Utils.findOptionalViewAsType(source, R.id.txt_desde, "field 'txtDesde'", TextView.class);
    target.txtHasta = Utils.findOptionalViewAsType(source, R.id.txt_hasta, "field 'txtHasta'", TextView.class);
    // Required lookups throw when the view is missing from the layout, naming the field in the
    // message.
    target.constrainDelete = Utils.findRequiredViewAsType(source, R.id.constrain_delete, "field 'constrainDelete'", ConstraintLayout.class);
    target.layoutTitulo = Utils.findRequiredViewAsType(source, R.id.layout_titulo, "field 'layoutTitulo'", ConstraintLayout.class);
    target.layoutContenido = Utils.findOptionalViewAsType(source, R.id.layout_contenido, "field 'layoutContenido'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritosViajeSection.ItemViewHolder target = this.target;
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
