/*
 * Shows a fixed number of identical placeholder rows, each inflated from a layout resource chosen
 * at construction. No data is bound to the rows. Tapping any row calls the optional listener with
 * no arguments, so the caller learns only that a placeholder was tapped, not which one.
 */
package com.ixnoren.trenesenvivo.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HorariosLoadingAdapter extends RecyclerView.Adapter<HorariosLoadingAdapter.MyViewHolder> {
    private Context context;
    private int resource;
    private int lastPosition;
    private int count;

    private OnItemClickListener listener;


    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }

    /**
     * layout is the resource id inflated for every row. counter is the row count, which stays
     * fixed for the life of the adapter.
     */
    public HorariosLoadingAdapter(Context context, int layout, int counter) {
        resource=layout;
        count=counter;
        this.lastPosition=-1;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(resource, parent, false);

        // create ViewHolder
        return new MyViewHolder(itemLayoutView);
    }

    // Placeholder rows have no data to bind
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Because the holder is an inner class, it reads the adapter's current listener at click time.
     * A listener set after the rows were created still receives clicks, and with none set, taps
     * are ignored.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick();
                    }
                }
            });
        }

    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
