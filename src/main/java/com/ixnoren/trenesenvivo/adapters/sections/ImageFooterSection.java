/*
 * Supplies a single-row list section that shows one drawable, given by resource id, in a fixed
 * footer layout. No header layout is set, and the header holder it can create wraps a view with no
 * bound fields.
 */
package com.ixnoren.trenesenvivo.adapters.sections;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

public class ImageFooterSection extends StatelessSection {

    /**
     * Drawable resource id, resolved each time the row is bound.
     */
    int image;

    public ImageFooterSection(int image) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.image_footer_section)
                .build());
        this.image = image;
    }


    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The drawable is loaded through the image view's own context, so the section needs no
        // Context of its own.
        itemHolder.imageView.setImageDrawable(ContextCompat.getDrawable(itemHolder.imageView.getContext(), image));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_footer)
        ImageView imageView;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public int getContentItemsTotal() {
        // The section always holds exactly one row, the image.
        return 1;
    }
}
