/*
 * Supplies a single-row list section showing a title and a status icon tinted with the colour of
 * an EstadoOperacion. The title and state are fixed at construction, and the row layout is chosen
 * by the caller.
 */
package com.ixnoren.trenesenvivo.adapters.sections;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.models.EstadoOperacion;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

public class TituloSection extends StatelessSection {

    String titulo;
    Context context;
    EstadoOperacion estadoOperacion;

    /**
     * No header layout is set, so the section consists of one row built from idLayout.
     */
    public TituloSection(Context context, String titulo,EstadoOperacion estadoOperacion, Integer idLayout) {
        super(SectionParameters.builder()
                .itemResourceId(idLayout)
                .build());
        this.context = context;
        this.titulo = titulo;
        this.estadoOperacion = estadoOperacion;
    }


    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new TituloSection.ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.txtTitulo.setText(titulo);
        if(itemHolder.imageEstado!=null) {
            try {
                // The state's colour string is parsed with Color.parseColor, so "#FF0000" tints
                // the icon red. A null state, a null colour or an unparsable string throws, and
                // the catch falls back to the app's primary colour.
                itemHolder.imageEstado.setColorFilter(Color.parseColor(estadoOperacion.getColor()));
            }catch (Exception e){
                itemHolder.imageEstado.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
            }
        }
    }

    @Override
    public int getContentItemsTotal() {
        // The section always holds exactly one row.
        return 1;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_titulo)
        TextView txtTitulo;
        @BindView(R.id.image_estado)
        ImageView imageEstado;
        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
