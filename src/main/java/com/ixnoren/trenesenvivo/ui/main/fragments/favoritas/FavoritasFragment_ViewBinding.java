/*
 * Looks up the fragment's list and empty-state views in an inflated layout by id and type, and
 * unbind clears them again. A lookup throws, naming the field, when a required view is missing or
 * has another type.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.favoritas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class FavoritasFragment_ViewBinding implements Unbinder {
    private FavoritasFragment target;

    @UiThread
    public FavoritasFragment_ViewBinding(FavoritasFragment target, View source) {
        this.target = target;

        // Ids must match R.id.recycler_favoritas and R.id.constrain_empty in the fragment's
        // layout, or binding fails at inflate time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_favoritas, "field 'recyclerView'", RecyclerView.class);
        target.constrainEmpty = Utils.findRequiredViewAsType(source, R.id.constrain_empty, "field 'constrainEmpty'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FavoritasFragment target = this.target;
        // A second unbind throws, because target is nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.constrainEmpty = null;
    }
}
