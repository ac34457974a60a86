/*
 * Looks up the activity's coordinator layout, search text view, view pager, tab layout and loading
 * list in a view tree and writes them into the activity's fields. unbind nulls those fields again.
 * The binding keeps the activity so that unbind can reach it, and unbind may run only once.
 */
package com.ixnoren.trenesenvivo.ui.estaciones;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class EstacionesActivity_ViewBinding implements Unbinder {
    private EstacionesActivity target;

    @UiThread
    public EstacionesActivity_ViewBinding(EstacionesActivity target) {
        // Without an explicit root, the window's decor view is searched, so the activity's content
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EstacionesActivity_ViewBinding(EstacionesActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type makes binding fail, and
        // the quoted field name appears in the message.
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.txtBuscar = Utils.findRequiredViewAsType(source, R.id.txtBuscar, "field 'txtBuscar'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_loading, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EstacionesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind hits the check above and throws.
        this.target = null;

        target.coordinatorLayout = null;
        target.txtBuscar = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.recyclerView = null;
    }
}
