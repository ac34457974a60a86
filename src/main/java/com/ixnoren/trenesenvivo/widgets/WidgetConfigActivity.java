/*
 * Configuration screen opened when a widget is placed. It lists saved favourites that have a
 * destination station, and confirming one stores a Widget row linking the widget id to that
 * favourite. It then returns RESULT_OK with the same id, logs an analytics event and broadcasts a
 * single-id update so HorariosWidget renders at once. It also shows a sample widget preview and
 * offers a button that leaves for the main app without configuring.
 */
package com.ixnoren.trenesenvivo.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.adapters.FavoritosWidgetAdapter;
import com.ixnoren.trenesenvivo.models.Favorito;
import com.ixnoren.trenesenvivo.models.Favorito_;
import com.ixnoren.trenesenvivo.models.Widget;
import com.ixnoren.trenesenvivo.ui.main.MainActivity;
import com.ixnoren.trenesenvivo.viewholders.WidgetEjemploViewHolder;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.List;

public class WidgetConfigActivity extends AppCompatActivity {

    /**
     * Keys of the analytics bundle logged when a widget is added.
     */
    public static final String DESDE_ID = "desdeId";
    public static final String DESDE_NOMBRE = "desdeNombre";
    public static final String HASTA_ID = "hastaId";
    public static final String HASTA_NOMBRE = "hastaNombre";

    /**
     * Stays INVALID_APPWIDGET_ID when the launching intent has no id extra.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    BoxStore boxStore;

    @BindView(R.id.recycler_favoritas)
    RecyclerView recyclerView;

    @BindView(R.id.constrain_empty)
    ConstraintLayout constrainEmpty;

    @BindView(R.id.include_ejemplo)
    View includeEjemplo;

    @BindView(R.id.btn_ingresar_app)
    Button btnIngresar;

    FavoritosWidgetAdapter favoritosAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_config);
        ButterKnife.bind(this);

        // The same store that HorariosWidget reads, so the row written on confirm is what the
        // widget later finds.
        boxStore = ((TrenesApplication) getApplication()).getServicesComponent().getBoxStore();

        //Configurar barra de estado
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }

        // Set before anything else so that leaving by back or by the open-app buttons reports
        // cancellation and the host does not keep an unconfigured widget.
        setResult(RESULT_CANCELED);

        Bundle extras = getIntent().getExtras();
        // finish only marks the activity to close, so the rest of onCreate still runs when there
        // are no extras.
        if (extras != null) {
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        } else {
            finish();
        }

        favoritosAdapter = new FavoritosWidgetAdapter();
        favoritosAdapter.setOnItemClickListener(new FavoritosWidgetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Favorito favorito) {
                // Confirmation dialog with an illustrative image; only the positive button stores
                // anything.
                AlertDialog.Builder builder = new AlertDialog.Builder(WidgetConfigActivity.this);
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                View dialogView = inflater.inflate(R.layout.layout_add_widget, null, false);
                ImageView image = dialogView.findViewById(R.id.image_dialog);
                image.setImageResource(R.drawable.btn_regresar);

                builder.setView(dialogView);
                builder.setNegativeButton("Cancelar", (dialog, which) -> dialog.cancel());
                builder.setPositiveButton("Entendido", (dialog, which) -> {
                    // A new row is put on each confirm; HorariosWidget picks the newest row for
                    // the id, so the latest choice wins.
                    Widget widget = new Widget();
                    widget.widgetId = mAppWidgetId;
                    widget.favorito.setTarget(favorito);
                    boxStore.boxFor(Widget.class).put(widget);

                    // Make sure we pass back the original appWidgetId
                    Intent resultValue = new Intent();
                    // The result must carry the same widget id the host passed in.
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                    setResult(RESULT_OK, resultValue);

                    Bundle bundle = new Bundle();
                    bundle.putInt(DESDE_ID, favorito.getDesde().getId());
                    bundle.putString(DESDE_NOMBRE, favorito.getDesde().getNombre());

                    // The destination is optional on the model, so its fields are added to the
                    // event only when present.
                    if (favorito.getHasta() != null) {
                        bundle.putInt(HASTA_ID, favorito.getHasta().getId());
                        bundle.putString(HASTA_NOMBRE, favorito.getHasta().getNombre());
                    }

                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("widget_added", bundle);

                    //Forzar actualizacion del widget
                    Intent intent = new Intent(getApplicationContext(), HorariosWidget.class);
                    // Only the single-id extra is set, so HorariosWidget handles this in its
                    // single-id branch as a silent update.
                    intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                    getApplicationContext().sendBroadcast(intent);

                    finish();
                });

                builder.show();
            }

            @Override
            public void onIngresarAppClick() {
                // Leaves for the main app with the result still RESULT_CANCELED, so the widget is
                // not added.
                Intent ingresarApp = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(ingresarApp);
                finish();
            }
        });

        // Same exit as onIngresarAppClick, for the button outside the list.
        btnIngresar.setOnClickListener( l -> {
            Intent ingresarApp = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(ingresarApp);
            finish();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        cargarFavoritos();

        //Inflar ejemplo
        View view = findViewById(R.id.widget_layout);
        // Fills the sample widget layout in this screen through the view holder.
        WidgetEjemploViewHolder viewHolder = new WidgetEjemploViewHolder(view);

        viewHolder.cargarEjemplo();
    }

    /**
     * Only favourites not marked deleted and with a destination id are offered, because the widget
     * queries departures between both station ids.
     */
    public void cargarFavoritos() {

        QueryBuilder<Favorito> favoritoQuery = boxStore.boxFor(Favorito.class)
                .query()
                .equal(Favorito_.deleted, false)
                .notNull(Favorito_.estacionHastaId);

        List<Favorito> favoritos = favoritoQuery.build().find();

        if (favoritos.size() > 0) {
            mostrarFavoritos(favoritos);
        } else {
            mostrarVacio();
        }
    }

    /**
     * Attaches the adapter, passes it the list, and swaps the list into view in place of the empty
     * state.
     */
    public void mostrarFavoritos(List<Favorito> listado) {
        recyclerView.setAdapter(favoritosAdapter);
        favoritosAdapter.setListado(listado);
        recyclerView.setVisibility(View.VISIBLE);
        constrainEmpty.setVisibility(View.GONE);
    }

    /**
     * Shown when no favourite qualifies, leaving the open-app button as the way out.
     */
    public void mostrarVacio() {
        recyclerView.setVisibility(View.GONE);
        constrainEmpty.setVisibility(View.VISIBLE);
    }
}
