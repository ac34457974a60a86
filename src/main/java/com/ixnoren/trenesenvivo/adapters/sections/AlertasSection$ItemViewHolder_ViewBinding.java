/*
 * Binds the message text and the optional status image of an alert row to
 * AlertasSection.ItemViewHolder, and clears both on unbind.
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

public class AlertasSection$ItemViewHolder_ViewBinding implements Unbinder {
  private AlertasSection.ItemViewHolder target;

  @UiThread
  public AlertasSection$ItemViewHolder_ViewBinding(AlertasSection.ItemViewHolder target,
      View source) {
    this.target = target;

    target.txtAlerta = Utils.findRequiredViewAsType(source, R.id.txt_alerta, "field 'txtAlerta'", TextView.class);
    // Optional lookup: a layout without image_estado leaves imageEstado null, which is why
    // AlertasSection checks it before tinting. txt_alerta above stays required.
    target.imageEstado = Utils.findOptionalViewAsType(source, R.id.image_estado, "field 'imageEstado'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertasSection.ItemViewHolder target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAlerta = null;
    target.imageEstado = null;
  }
}
