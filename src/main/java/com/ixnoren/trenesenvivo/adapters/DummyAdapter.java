/*
 * Shows a fixed number of identical rows inflated from a layout the caller supplies, with no data
 * bound to them. Every row reports a tap through the same argument-less listener, so callers
 * cannot tell which row was tapped.
 */
package com.ixnoren.trenesenvivo.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DummyAdapter extends RecyclerView.Adapter<DummyAdapter.MyViewHolder> {
    private OnItemClickListener listener;

    public void setOnItemClickListener(DummyAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * resource is the layout id inflated for every row; count is the number of rows and is set
     * once, at construction.
     */
    private int resource;
    private int count;

    public DummyAdapter(int resource, int count){
        this.resource = resource;
        this.count = count;
        notifyItemRangeChanged(0,count-1);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
            // A tap anywhere on the row fires the listener, if one is set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onItemClick();
                    }
                }
            });
        }
    }

    @Override
    public DummyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(resource, parent, false);
        return new DummyAdapter.MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * There is nothing to bind, because every row is a plain copy of the layout.
     */
    @Override
    public void onBindViewHolder(DummyAdapter.MyViewHolder holder, int position) {

    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
