/*
 * Binds the footer's enter-app button into FavoritosWidgetAdapter.FooterViewHolder and clears it
 * on unbind. The lookup throws with the field name if the id is missing or is not a Button, and a
 * second unbind throws because target is already null.
 */
package com.ixnoren.trenesenvivo.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class FavoritosWidgetAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private FavoritosWidgetAdapter.FooterViewHolder target;

  @UiThread
  public FavoritosWidgetAdapter$FooterViewHolder_ViewBinding(
      FavoritosWidgetAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.btnIngresarApp = Utils.findRequiredViewAsType(source, R.id.btn_ingresar_app_footer, "field 'btnIngresarApp'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritosWidgetAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnIngresarApp = null;
  }
}
