/*
 * Connects SelectorActivity's view and string fields to its layout and resources, and clears the
 * views on unbind. The constructor looks up each widget by resource id in the given root view and
 * checks it against the field's type. It then reads the title and the station URL strings from the
 * resources of that root view's context. unbind nulls the view fields but leaves the two strings,
 * and the binding holds the activity until then.
 */
package com.ixnoren.trenesenvivo.ui.info;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class SelectorActivity_ViewBinding implements Unbinder {
  private SelectorActivity target;

  @UiThread
  public SelectorActivity_ViewBinding(SelectorActivity target) {
    // The window's decor view is the search root, so setContentView must run before this
    // constructor, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectorActivity_ViewBinding(SelectorActivity target, View source) {
    this.target = target;

    // A missing id or a widget of another class makes the lookup throw, and the message names the
    // field.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cardSelector = Utils.findRequiredViewAsType(source, R.id.card_selector, "field 'cardSelector'", CardView.class);
    target.layoutTitulo = Utils.findRequiredViewAsType(source, R.id.layout_titulo, "field 'layoutTitulo'", ConstraintLayout.class);
    target.txtDesde = Utils.findRequiredViewAsType(source, R.id.txt_desde, "field 'txtDesde'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_estacion, "field 'imageView'", ImageView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.btnReintentar = Utils.findRequiredViewAsType(source, R.id.reintentar, "field 'btnReintentar'", Button.class);

    // The strings are read once here, so they stay as read until a new binding is made.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.title = res.getString(R.string.title_activity_info);
    target.urlEstaciones = res.getString(R.string.url_estaciones);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectorActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail with this exception instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // title and urlEstaciones are not cleared, as they hold no views.
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.cardSelector = null;
    target.layoutTitulo = null;
    target.txtDesde = null;
    target.webView = null;
    target.imageView = null;
    target.txtContent = null;
    target.errorLayout = null;
    target.progressBar = null;
    target.btnReintentar = null;
  }
}
