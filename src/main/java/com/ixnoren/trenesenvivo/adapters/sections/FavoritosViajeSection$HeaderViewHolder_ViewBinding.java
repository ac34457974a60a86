/*
 * Attaches the header holder's title TextView from an inflated view and detaches it again: the
 * constructor looks the view up by id and stores it in the holder's field, and unbind clears both
 * that field and the stored holder reference.
 */
package com.ixnoren.trenesenvivo.adapters.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class FavoritosViajeSection$HeaderViewHolder_ViewBinding implements Unbinder {
  private FavoritosViajeSection.HeaderViewHolder target;

  @UiThread
  public FavoritosViajeSection$HeaderViewHolder_ViewBinding(FavoritosViajeSection.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.txtTitulo = Utils.findRequiredViewAsType(source, R.id.txt_titulo, "field 'txtTitulo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritosViajeSection.HeaderViewHolder target = this.target;
    // The cleared holder reference marks the binding as released, so a second unbind fails here
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitulo = null;
  }
}
