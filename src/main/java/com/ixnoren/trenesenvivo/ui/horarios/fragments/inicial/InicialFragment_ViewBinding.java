/*
 * ButterKnife binding for InicialFragment: the constructor finds the required ImageView in the
 * inflated view and stores it in the fragment, and unbind clears it again.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.inicial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class InicialFragment_ViewBinding implements Unbinder {
  private InicialFragment target;

  @UiThread
  public InicialFragment_ViewBinding(InicialFragment target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it is not an ImageView.
    target.imageProximos = Utils.findRequiredViewAsType(source, R.id.image_proximos_trenes, "field 'imageProximos'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InicialFragment target = this.target;
    // Since target is nulled below, a second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageProximos = null;
  }
}
