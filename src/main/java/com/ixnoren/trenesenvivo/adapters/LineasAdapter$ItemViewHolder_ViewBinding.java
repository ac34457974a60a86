/*
 * Connects the views of a LineasAdapter.ItemViewHolder to its fields. The constructor looks each
 * view up by id in the row and assigns it, and unbind clears the fields again. ButterKnife.bind in
 * the holder's constructor reaches this class through the holder's binary name plus _ViewBinding.
 */
package com.ixnoren.trenesenvivo.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class LineasAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private LineasAdapter.ItemViewHolder target;

  @UiThread
  public LineasAdapter$ItemViewHolder_ViewBinding(LineasAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // If a view is missing or has another type, this throws, and the message names the quoted
    // field.
    target.layoutLinea = Utils.findRequiredViewAsType(source, R.id.layout_linea, "field 'layoutLinea'", ConstraintLayout.class);
    target.txtEstado = Utils.findRequiredViewAsType(source, R.id.txt_estado, "field 'txtEstado'", TextView.class);
    target.txtLinea = Utils.findRequiredViewAsType(source, R.id.txt_linea, "field 'txtLinea'", TextView.class);
    target.imageEstado = Utils.findRequiredViewAsType(source, R.id.image_estado, "field 'imageEstado'", ImageView.class);
    target.separador = Utils.findRequiredView(source, R.id.include_separador, "field 'separador'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LineasAdapter.ItemViewHolder target = this.target;
    // unbind may run only once per binding, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutLinea = null;
    target.txtEstado = null;
    target.txtLinea = null;
    target.imageEstado = null;
    target.separador = null;
  }
}
