/*
 * Lists nearby stations in list_item_estacion rows; each CercanasResponse pairs an Estacion with a
 * distance. setData replaces the list and redraws every row. Tapping a row's card hands that row's
 * Estacion to the registered listener.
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
import com.ixnoren.trenesenvivo.models.CercanasResponse;
import com.ixnoren.trenesenvivo.models.Estacion;

import java.util.List;

public class CercanasAdapter extends RecyclerView.Adapter<CercanasAdapter.MyViewHolder> {
    List<CercanasResponse> listado;
    /**
     * Optional; clicks are ignored while it is null.
     */
    private CercanasAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(CercanasAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<CercanasResponse> items){
        this.listado = items;
        notifyDataSetChanged();
    }

    @Override
    public CercanasAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_estacion, parent, false);
        return new CercanasAdapter.MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(@NonNull CercanasAdapter.MyViewHolder holder, int position) {
        CercanasResponse item = listado.get(position);
        holder.txtNombre.setText(item.getEstacion().getNombre());
        // The distance is divided by 1000 and printed with one decimal, so 1234 becomes "1.2 km".
        // String.format uses the default locale, which may print a comma as the decimal separator.
        holder.txtDistancia.setText(String.format("%.1f km",item.getDistancia() / 1000.0));
    }
    @Override
    public int getItemCount() {
        // Stays 0 until setData is given a non-null list.
        return (listado == null) ? 0 : listado.size();
    }

    public interface OnItemClickListener {
        void onItemClick(Estacion estacion);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtNombre)
        TextView txtNombre;

        @BindView(R.id.txtDistancia)
        TextView txtDistancia;


        @BindView(R.id.cardView)
        CardView cardView;

        public MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            // The listener is attached once per holder and reads getAdapterPosition at click time,
            // so a recycled holder reports the row it currently shows, not the one it was created
            // for.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(listado.get(getAdapterPosition()).getEstacion());
                    }
                }
            });
        }
    }
}
