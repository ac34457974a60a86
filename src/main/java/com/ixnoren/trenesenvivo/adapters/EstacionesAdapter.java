/*
 * Lists Estacion objects by name, using the same row layout as the nearby list with the distance
 * field hidden. setData swaps in a new list and redraws all rows. Tapping a row's card passes that
 * row's Estacion to the listener, when one is set.
 */
package com.ixnoren.trenesenvivo.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.models.Estacion;

import java.util.List;

public class EstacionesAdapter extends RecyclerView.Adapter<EstacionesAdapter.MyViewHolder> {
    List<Estacion> listado;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<Estacion> items) {
        this.listado = items;
        notifyDataSetChanged();
    }

    @Override
    public EstacionesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_estacion, parent, false);
        return new EstacionesAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull EstacionesAdapter.MyViewHolder holder, int position) {
        Estacion item = listado.get(position);
        holder.txtNombre.setText(item.getNombre());
        // These rows have no distance value, so the layout's distance view is hidden on every
        // bind.
        holder.txtDistancia.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // The list is null until setData runs and is reported as empty.
        return (listado == null) ? 0 : listado.size();
    }

    public interface OnItemClickListener {
        void onItemClick(Estacion estacion);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtNombre)
        public TextView txtNombre;

        @BindView(R.id.txtDistancia)
        public TextView txtDistancia;


        @BindView(R.id.cardView)
        public CardView cardView;

        public MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Registered once per holder; the position is read at click time so a recycled holder
            // reports the row it currently shows.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(listado.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
