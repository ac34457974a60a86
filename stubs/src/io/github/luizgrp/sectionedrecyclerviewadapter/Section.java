// Stand-in for SectionedRecyclerViewAdapter 1.2.0's Section: a block of rows (an optional header, the
// items, an optional footer) laid out by SectionedRecyclerViewAdapter from the SectionParameters
// layouts. A header or footer shows when its layout is given, unless turned off; a hidden section
// shows no rows.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Section {

    final SectionParameters parameters;
    private boolean visible = true;
    private boolean hasHeader;
    final boolean hasFooter;

    public Section(SectionParameters parameters) {
        this.parameters = parameters;
        this.hasHeader = parameters.headerResourceId != null;
        this.hasFooter = parameters.footerResourceId != null;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    final boolean isVisible() {
        return visible;
    }

    public final void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    final boolean hasHeader() {
        return hasHeader;
    }

    /** Rows this section adds to the adapter. */
    final int getSectionItemsTotal() {
        return visible ? (hasHeader ? 1 : 0) + getContentItemsTotal() + (hasFooter ? 1 : 0) : 0;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new PlainViewHolder(view);
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    /** Holder of a header or footer that its section does not bind. */
    static final class PlainViewHolder extends RecyclerView.ViewHolder {
        PlainViewHolder(View view) {
            super(view);
        }
    }
}
