/*
 * Looks up the permission button in an inflated item view by id and stores it in the holder. The
 * lookup is optional, so the field stays null when the layout has no such button. unbind clears
 * the field and the holder reference, and a second call throws.
 */
package com.ixnoren.trenesenvivo.adapters.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class SinGPSSection$ItemViewHolder_ViewBinding implements Unbinder {
  private SinGPSSection.ItemViewHolder target;

  @UiThread
  public SinGPSSection$ItemViewHolder_ViewBinding(SinGPSSection.ItemViewHolder target, View source) {
    this.target = target;

    target.btnDarPermiso = Utils.findOptionalViewAsType(source, R.id.btn_dar_permiso, "field 'btnDarPermiso'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SinGPSSection.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDarPermiso = null;
  }
}
