/*
 * Placeholder section for the station list: a header using the same separator layout as the real
 * section, followed by cantidad loading rows. Item holders only wrap the loading layout, and
 * binding them does nothing. The header is bound with an empty title so it shows no label while
 * data loads.
 */
package com.ixnoren.trenesenvivo.adapters.sections;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

public class EstacionesLoadingSection extends StatelessSection {

    Context context;
    Integer cantidad;

    /**
     * cantidad sets how many loading rows appear. For 3, the section holds one header and three
     * placeholder rows.
     */
    public EstacionesLoadingSection(Context context, int cantidad) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.list_item_estacion_loading)
                .headerResourceId(R.layout.list_titulo_separador_sugeridas)
                .build());
        this.context = context;
        this.cantidad=cantidad;
    }

    @Override
    public int getContentItemsTotal() {
        return cantidad;
    }

    @Override
    public EstacionesLoadingSection.MyViewHolder getItemViewHolder(View view) {
        return new EstacionesLoadingSection.MyViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        // Sets the title to empty text on every bind, which leaves the separator without a label
        // during loading.
        headerHolder.txtTitulo.setText("");

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        public MyViewHolder(final View view) {

            super(view);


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
