/*
 * Binds InicioFragment's views and strings from a root view. The constructor looks up five views
 * by id with their expected types and reads three greeting strings from resources. unbind clears
 * the five view fields and drops the target, so a second unbind throws; the strings stay in place.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.inicio;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.utils.OnlyVerticalSwipeRefreshLayout;
import com.synnapps.carouselview.CarouselView;

public class InicioFragment_ViewBinding implements Unbinder {
  private InicioFragment target;

  @UiThread
  public InicioFragment_ViewBinding(InicioFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.carouselView = Utils.findRequiredViewAsType(source, R.id.carousel_view, "field 'carouselView'", CarouselView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", OnlyVerticalSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_lineas, "field 'recyclerView'", RecyclerView.class);
    target.txtSaludo = Utils.findRequiredViewAsType(source, R.id.txt_saludo, "field 'txtSaludo'", TextView.class);
    // The strings come from the root view's context, so they follow that context's configuration,
    // such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.saludoDia = res.getString(R.string.saludo_dia);
    target.saludoTarde = res.getString(R.string.saludo_tarde);
    target.saludoNoche = res.getString(R.string.saludo_noche);
  }

  @Override
  @CallSuper
  public void unbind() {
    InicioFragment target = this.target;
    // The first unbind nulls target, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carouselView = null;
    target.coordinatorLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.txtSaludo = null;
  }
}
