/*
 * Section with exactly one placeholder row, inflated from the loading alert-title layout, which
 * stands in for alert lines while they load. It declares no header or footer. Binding does nothing
 * because the layout has no data to fill.
 */
package com.ixnoren.trenesenvivo.adapters.sections;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnoren.trenesenvivo.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

public class AlertasLoadingLineasSection extends StatelessSection {


    public AlertasLoadingLineasSection() {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.list_alerta_titulo_loading)
                .build());

    }

    @Override
    public int getContentItemsTotal() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    /**
     * Nothing to bind: the static layout is shown as it is.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        

        ItemViewHolder(View view) {
            
            super(view);


        }
    }




}
