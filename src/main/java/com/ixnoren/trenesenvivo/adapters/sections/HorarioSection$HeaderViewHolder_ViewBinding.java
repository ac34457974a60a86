/*
 * Fills the schedule header holder's map button and title view from an inflated header by id, and
 * clears them in unbind together with the stored holder reference. Both views are required, so a
 * layout missing either makes the constructor throw. Calling unbind a second time also throws,
 * because the holder reference is already null.
 */
package com.ixnoren.trenesenvivo.adapters.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class HorarioSection$HeaderViewHolder_ViewBinding implements Unbinder {
  private HorarioSection.HeaderViewHolder target;

  @UiThread
  public HorarioSection$HeaderViewHolder_ViewBinding(HorarioSection.HeaderViewHolder target, View source) {
    this.target = target;

    target.btnMapa = Utils.findRequiredViewAsType(source, R.id.btn_mapa, "field 'btnMapa'", FloatingActionButton.class);
    target.txtTitulo = Utils.findRequiredViewAsType(source, R.id.txt_titulo, "field 'txtTitulo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorarioSection.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMapa = null;
    target.txtTitulo = null;
  }
}
