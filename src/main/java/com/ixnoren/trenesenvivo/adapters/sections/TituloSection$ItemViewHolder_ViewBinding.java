/*
 * Fills the title holder's TextView and status ImageView from an inflated item view by id, and
 * clears both in unbind along with the holder reference. Both lookups are required, so a layout
 * missing either throws when bound, and unbind throws if called twice.
 */
package com.ixnoren.trenesenvivo.adapters.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class TituloSection$ItemViewHolder_ViewBinding implements Unbinder {
  private TituloSection.ItemViewHolder target;

  @UiThread
  public TituloSection$ItemViewHolder_ViewBinding(TituloSection.ItemViewHolder target, View source) {
    this.target = target;

    target.txtTitulo = Utils.findRequiredViewAsType(source, R.id.txt_titulo, "field 'txtTitulo'", TextView.class);
    target.imageEstado = Utils.findRequiredViewAsType(source, R.id.image_estado, "field 'imageEstado'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TituloSection.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitulo = null;
    target.imageEstado = null;
  }
}
