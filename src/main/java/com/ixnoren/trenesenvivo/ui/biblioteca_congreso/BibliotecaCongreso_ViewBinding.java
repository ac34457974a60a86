/*
 * Fills the toolbar field of a BibliotecaCongreso activity from its layout and clears that field
 * on unbind. The one-argument constructor searches the whole window, through its decor view.
 */
package com.ixnoren.trenesenvivo.ui.biblioteca_congreso;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class BibliotecaCongreso_ViewBinding implements Unbinder {
  private BibliotecaCongreso target;

  @UiThread
  public BibliotecaCongreso_ViewBinding(BibliotecaCongreso target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BibliotecaCongreso_ViewBinding(BibliotecaCongreso target, View source) {
    this.target = target;

    // Throws if R.id.toolbar is missing or is not a Toolbar; the quoted field name is used in that
    // error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BibliotecaCongreso target = this.target;
    // A second unbind throws, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
