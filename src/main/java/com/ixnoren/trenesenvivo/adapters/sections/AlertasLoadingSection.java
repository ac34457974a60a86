/*
 * Loading state for an alert section. It declares the loading title header and the footer but
 * reports zero content rows, so no alert items are produced while data is pending. The header
 * holder only wraps the view, because the loading header needs no text set.
 */
package com.ixnoren.trenesenvivo.adapters.sections;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnoren.trenesenvivo.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

public class AlertasLoadingSection extends StatelessSection {


    public AlertasLoadingSection() {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.list_alerta)
                .headerResourceId(R.layout.list_titulo_estado_loading)
                .footerResourceId(R.layout.list_footer_estado)
                .build());

    }

    /**
     * Zero content rows: with no alerts to show, only the header and footer layouts carry the
     * loading state.
     */
    @Override
    public int getContentItemsTotal() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        

        ItemViewHolder(View view) {
            
            super(view);


        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {


        HeaderViewHolder(View view) {
            super(view);
        }
    }


}
