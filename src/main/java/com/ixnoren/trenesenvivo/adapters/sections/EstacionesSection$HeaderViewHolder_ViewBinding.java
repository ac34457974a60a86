/*
 * Binds the title text view of the station section header onto EstacionesSection.HeaderViewHolder.
 * On unbind it clears the field, and it fails if the binding was already cleared.
 */
package com.ixnoren.trenesenvivo.adapters.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class EstacionesSection$HeaderViewHolder_ViewBinding implements Unbinder {
  private EstacionesSection.HeaderViewHolder target;

  @UiThread
  public EstacionesSection$HeaderViewHolder_ViewBinding(EstacionesSection.HeaderViewHolder target,
      View source) {
    this.target = target;

    // txt_titulo is required. Without it in the header layout, ButterKnife throws when this
    // binding is constructed.
    target.txtTitulo = Utils.findRequiredViewAsType(source, R.id.txt_titulo, "field 'txtTitulo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EstacionesSection.HeaderViewHolder target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitulo = null;
  }
}
