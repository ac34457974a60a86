/*
 * Binds BeaconSuggestActivity's coordinator layout and its two buttons by id under a root view,
 * and clears them on unbind. The one-argument constructor uses the activity window's decor view as
 * that root. Each lookup is required and must match the given class, and the quoted field name
 * identifies the field if a lookup fails.
 */
package com.ixnoren.trenesenvivo.ui.beacons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class BeaconSuggestActivity_ViewBinding implements Unbinder {
  private BeaconSuggestActivity target;

  @UiThread
  public BeaconSuggestActivity_ViewBinding(BeaconSuggestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeaconSuggestActivity_ViewBinding(BeaconSuggestActivity target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_alertas, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.btnMasTarde = Utils.findRequiredViewAsType(source, R.id.btn_mas_tarde, "field 'btnMasTarde'", Button.class);
    target.btnContinuar = Utils.findRequiredViewAsType(source, R.id.btn_continuar, "field 'btnContinuar'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeaconSuggestActivity target = this.target;
    // Unbinding is allowed once; because target is cleared just below, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.btnMasTarde = null;
    target.btnContinuar = null;
  }
}
