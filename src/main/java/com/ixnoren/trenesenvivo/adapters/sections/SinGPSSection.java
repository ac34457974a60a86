/*
 * Supplies a single-row list section built from a caller-chosen layout, offering a button that
 * forwards taps to a permission listener. The button is optional, so layouts without it still bind
 * and show their content with no click handling.
 */
package com.ixnoren.trenesenvivo.adapters.sections;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import javax.annotation.Nullable;

public class SinGPSSection extends StatelessSection {

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onButtonPermissionClick();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * No header layout is given, so the section consists of just the one item row built from
     * idLayout.
     */
    public SinGPSSection(int idLayout) {
        super(SectionParameters.builder()
                .itemResourceId(idLayout)
                .build());
    }

    @Override
    public ItemViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Rows whose layout has no permission button skip click wiring. The listener field is read
        // at tap time, so a listener set after binding still receives the tap.
        if(itemHolder.btnDarPermiso!=null){
            itemHolder.btnDarPermiso.setOnClickListener(view -> {
                if(listener!=null)
                    listener.onButtonPermissionClick();
            });
        }
    }

    @Override
    public int getContentItemsTotal() {
        // The section always shows exactly one row.
        return 1;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.btn_dar_permiso) Button btnDarPermiso;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
