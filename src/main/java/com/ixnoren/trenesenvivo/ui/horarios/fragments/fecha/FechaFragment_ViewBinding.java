/*
 * Binds FechaFragment's four view fields and its btnBuscar click handler to a view tree, and
 * undoes both on unbind. Lookups are required, so a missing id or a wrong view type throws, naming
 * the field or method. The button view is kept in a field so that unbind can remove its listener.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.fecha;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class FechaFragment_ViewBinding implements Unbinder {
  private FechaFragment target;

  private View view7f0a003e;

  @UiThread
  public FechaFragment_ViewBinding(final FechaFragment target, View source) {
    this.target = target;

    View view;
    target.constraintSelectorFecha = Utils.findRequiredViewAsType(source, R.id.constrainSelectorFecha, "field 'constraintSelectorFecha'", ConstraintLayout.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.txtFecha = Utils.findRequiredViewAsType(source, R.id.txtFecha, "field 'txtFecha'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBuscar, "method 'btnBuscar'");
    view7f0a003e = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
    // handling the previous one, so a fast double tap normally triggers a single search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnBuscar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FechaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintSelectorFecha = null;
    target.timePicker = null;
    target.tabLayout = null;
    target.txtFecha = null;

    // Clearing the listener stops the button from holding the fragment through the anonymous
    // class.
    view7f0a003e.setOnClickListener(null);
    view7f0a003e = null;
  }
}
