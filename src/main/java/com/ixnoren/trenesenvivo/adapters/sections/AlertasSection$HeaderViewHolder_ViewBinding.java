/*
 * Stores the title text view of an alert section header on AlertasSection.HeaderViewHolder and
 * clears it on unbind.
 */
package com.ixnoren.trenesenvivo.adapters.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class AlertasSection$HeaderViewHolder_ViewBinding implements Unbinder {
  private AlertasSection.HeaderViewHolder target;

  @UiThread
  public AlertasSection$HeaderViewHolder_ViewBinding(AlertasSection.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Required lookup: a header layout without a TextView txt_titulo makes ButterKnife throw here.
    target.txtTitulo = Utils.findRequiredViewAsType(source, R.id.txt_titulo, "field 'txtTitulo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertasSection.HeaderViewHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitulo = null;
  }
}
