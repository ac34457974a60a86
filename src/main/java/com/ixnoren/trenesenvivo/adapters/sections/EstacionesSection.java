/*
 * Sectioned-list block that lists stations under a title header. It is fed either by a plain
 * station list or by results that pair a station with a distance. Both lists start empty and are
 * replaced through the setters, and the row count is their combined size. Binding reads from
 * estaciones while it has entries and from cercanas otherwise, showing the distance only for the
 * latter. A card click hands the row's Estacion to the listener set by setOnItemClickListener.
 */
package com.ixnoren.trenesenvivo.adapters.sections;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.adapters.EstacionesAdapter;
import com.ixnoren.trenesenvivo.models.CercanasResponse;
import com.ixnoren.trenesenvivo.models.Estacion;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

public class EstacionesSection extends StatelessSection {

    Context context;
    List<Estacion> estaciones;
    List<CercanasResponse> cercanas;
    String titulo;
    /**
     * Optional: with no listener set, card clicks do nothing.
     */
    private EstacionesAdapter.OnItemClickListener listener;


    public EstacionesSection(Context context, String titulo) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.list_item_estacion)
                .headerResourceId(R.layout.list_titulo_separador_sugeridas)
                .build());
        this.context = context;
        this.titulo = titulo;
        this.estaciones = new ArrayList<>();
        this.cercanas = new ArrayList<>();

    }

    /**
     * The setters replace the list references and do not notify the adapter, so the caller must
     * refresh the list for the change to show. Neither list may be null, since
     * getContentItemsTotal calls size() on both.
     */
    public void setEstaciones(List<Estacion> estaciones){this.estaciones = estaciones;}
    public void setCercanas(List<CercanasResponse> cercanas){this.cercanas = cercanas;}
    public void setOnItemClickListener(EstacionesAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getContentItemsTotal() {
        // Example: 0 stations and 4 distance results give 4 rows.
        return estaciones.size()+cercanas.size();
    }

    @Override
    public EstacionesSection.MyViewHolder getItemViewHolder(View view) {
        return new EstacionesSection.MyViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        EstacionesSection.MyViewHolder itemHolder = (EstacionesSection.MyViewHolder) holder;
        // The listener is set on each bind and captures this position, so a recycled card reports
        // the row it currently shows. It uses the same list choice as the display code below to
        // pick the Estacion.
        itemHolder.cardView.setOnClickListener(view -> {
            if (listener != null) {
                if(estaciones.size()>0){
                    Estacion estacion = estaciones.get(position);
                    listener.onItemClick(estacion);
                }else{
                    Estacion estacion = cercanas.get(position).getEstacion();
                    listener.onItemClick(estacion);
                }
            }
        });
        if(estaciones.size()>0){
            Estacion estacion = estaciones.get(position);
            itemHolder.txtNombre.setText(estacion.getNombre());
            // Plain station rows carry no distance. A recycled holder may still show it from a
            // distance row, so it is hidden explicitly.
            itemHolder.txtDistancia.setVisibility(View.GONE);
        }else{
            CercanasResponse cercanasResponse = cercanas.get(position);
            Estacion estacion = cercanasResponse.getEstacion();
            itemHolder.txtNombre.setText(estacion.getNombre());
            itemHolder.txtDistancia.setVisibility(View.VISIBLE);
            // The distance is divided by 1000 and shown with one decimal, so 1500 becomes "1.5
            // km". String.format uses the default locale, so the decimal separator may be a comma.
            itemHolder.txtDistancia.setText(String.format("%.1f km",cercanasResponse.getDistancia()/1000.0));
        }
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.txtTitulo.setText(String.format(titulo));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.cardView) public CardView cardView;
        @BindView(R.id.txtDistancia) public TextView txtDistancia;
        @BindView(R.id.txtNombre) public TextView txtNombre;

        public MyViewHolder(final View view) {

            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_titulo) TextView txtTitulo;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
