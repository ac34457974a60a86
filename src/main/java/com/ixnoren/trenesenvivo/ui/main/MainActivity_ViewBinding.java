/*
 * Looks up MainActivity's six views and four strings by resource id, stores them in the activity's
 * fields, and clears the view fields again on unbind. The one-argument constructor searches the
 * window's decor view, so setContentView must already have run.
 */
package com.ixnoren.trenesenvivo.ui.main;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.ixnoren.trenesenvivo.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. The quoted field name goes into the error message.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.main_coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'bottomNavigationView'", BottomNavigationViewEx.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.titleInicio = res.getString(R.string.title_inicio);
    target.titleFavoritas = res.getString(R.string.title_favoritas);
    target.titleAlertas = res.getString(R.string.title_alertas);
    target.appName = res.getString(R.string.app_name);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are released; the four string fields keep their values after unbind.
    target.coordinatorLayout = null;
    target.navigationView = null;
    target.drawer = null;
    target.bottomNavigationView = null;
    target.viewPager = null;
    target.toolbar = null;
  }
}
