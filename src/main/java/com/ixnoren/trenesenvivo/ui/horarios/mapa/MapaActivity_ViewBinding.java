/*
 * Connects MapaActivity's view fields to the widgets of its inflated layout, and later clears
 * them. The constructor finds each widget by resource id in the given root view, checks it against
 * the field's declared type and assigns it. unbind then nulls every field that the constructor
 * set. The instance holds the activity until unbind, so unbind must be called once, after the
 * views are no longer used.
 */
package com.ixnoren.trenesenvivo.ui.horarios.mapa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixnoren.trenesenvivo.R;

import org.osmdroid.views.MapView;

public class MapaActivity_ViewBinding implements Unbinder {
  private MapaActivity target;

  @UiThread
  public MapaActivity_ViewBinding(MapaActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapaActivity_ViewBinding(MapaActivity target, View source) {
    this.target = target;

    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_loading, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
    target.txtTitulo = Utils.findRequiredViewAsType(source, R.id.txt_titulo, "field 'txtTitulo'", TextView.class);
    target.floatingCenter = Utils.findRequiredViewAsType(source, R.id.floating_center, "field 'floatingCenter'", FloatingActionButton.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    // backgroundView is bound as a plain View, so no type check applies to it.
    target.backgroundView = Utils.findRequiredView(source, R.id.view4, "field 'backgroundView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MapaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail with the exception above.
    this.target = null;

    target.shimmerFrameLayout = null;
    target.viewPager = null;
    target.rootLayout = null;
    target.txtTitulo = null;
    target.floatingCenter = null;
    target.map = null;
    target.backgroundView = null;
  }
}
