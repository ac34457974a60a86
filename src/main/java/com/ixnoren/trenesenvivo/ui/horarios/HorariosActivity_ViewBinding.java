/*
 * Binds HorariosActivity's view fields to views in a layout and reads two colours, then clears the
 * same view fields on unbind(). The one-argument constructor searches the activity's decor view;
 * the two-argument one searches any root it is given. Every lookup is required, so a missing id or
 * a view of the wrong type stops binding with an exception that names the field. unbind() drops
 * the target reference, so a second call throws.
 */
package com.ixnoren.trenesenvivo.ui.horarios;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class HorariosActivity_ViewBinding implements Unbinder {
  private HorariosActivity target;

  @UiThread
  public HorariosActivity_ViewBinding(HorariosActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HorariosActivity_ViewBinding(HorariosActivity target, View source) {
    this.target = target;

    // Fields are filled in order, so a failed lookup leaves the earlier fields set and the later
    // ones untouched.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageFavorita = Utils.findRequiredViewAsType(source, R.id.image_favorita, "field 'imageFavorita'", ImageView.class);
    target.constrainFavorita = Utils.findRequiredViewAsType(source, R.id.constrain_favorita, "field 'constrainFavorita'", ConstraintLayout.class);
    target.layoutTitulo = Utils.findRequiredViewAsType(source, R.id.layout_titulo, "field 'layoutTitulo'", ConstraintLayout.class);
    target.layoutDesde = Utils.findRequiredViewAsType(source, R.id.layout_desde, "field 'layoutDesde'", ConstraintLayout.class);
    target.layoutHasta = Utils.findRequiredViewAsType(source, R.id.layout_hasta, "field 'layoutHasta'", ConstraintLayout.class);
    target.txtLinea = Utils.findRequiredViewAsType(source, R.id.txt_linea, "field 'txtLinea'", TextView.class);
    target.txtDesde = Utils.findRequiredViewAsType(source, R.id.txt_desde, "field 'txtDesde'", TextView.class);
    target.txtHasta = Utils.findRequiredViewAsType(source, R.id.txt_hasta, "field 'txtHasta'", TextView.class);
    target.constrainMapa = Utils.findRequiredViewAsType(source, R.id.constrain_mapa, "field 'constrainMapa'", ConstraintLayout.class);
    target.constrainInvertir = Utils.findRequiredViewAsType(source, R.id.constrain_invertir, "field 'constrainInvertir'", ConstraintLayout.class);
    target.radioSalirAhora = Utils.findRequiredViewAsType(source, R.id.radio_salir_ahora, "field 'radioSalirAhora'", RadioButton.class);
    target.radioProgramar = Utils.findRequiredViewAsType(source, R.id.radio_programar, "field 'radioProgramar'", RadioButton.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scroll_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.frameLayoutHorarios = Utils.findRequiredViewAsType(source, R.id.frame_layout_horarios, "field 'frameLayoutHorarios'", FrameLayout.class);
    // These two roots are bound as plain View, so no type check is applied to them.
    target.alertasToolbar = Utils.findRequiredView(source, R.id.include_alertas_toolbar, "field 'alertasToolbar'");
    target.alertasCollapsed = Utils.findRequiredView(source, R.id.include_alertas_collapsed, "field 'alertasCollapsed'");
    target.imageClearDestino = Utils.findRequiredViewAsType(source, R.id.image_clear_destino, "field 'imageClearDestino'", ImageView.class);
    // The colours are resolved through the source view's context and stored as plain ints.
    Context context = source.getContext();
    target.colorLoading = ContextCompat.getColor(context, R.color.colorLoading);
    target.colorTextoEstaciones = ContextCompat.getColor(context, R.color.color_texto_estaciones_grey);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorariosActivity target = this.target;
    // target is cleared before the fields, so after this call the binding no longer references the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; colorLoading and colorTextoEstaciones keep their values.
    target.coordinatorLayout = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.imageFavorita = null;
    target.constrainFavorita = null;
    target.layoutTitulo = null;
    target.layoutDesde = null;
    target.layoutHasta = null;
    target.txtLinea = null;
    target.txtDesde = null;
    target.txtHasta = null;
    target.constrainMapa = null;
    target.constrainInvertir = null;
    target.radioSalirAhora = null;
    target.radioProgramar = null;
    target.swipeRefreshLayout = null;
    target.frameLayoutHorarios = null;
    target.alertasToolbar = null;
    target.alertasCollapsed = null;
    target.imageClearDestino = null;
  }
}
