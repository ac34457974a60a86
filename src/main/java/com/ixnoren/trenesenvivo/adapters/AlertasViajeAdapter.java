/*
 * Shows a list of Alerta objects as cards in a RecyclerView. Each row is inflated from
 * list_item_alerta_viaje and its views are bound by ButterKnife in MyViewHolder. onBindViewHolder
 * then fills the message, the route title, the status tint and the separator from the alert at
 * that position. The list is kept by reference as passed to the constructor.
 */
package com.ixnoren.trenesenvivo.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.models.Alerta;

import java.util.List;

public class AlertasViajeAdapter extends RecyclerView.Adapter<AlertasViajeAdapter.MyViewHolder> {
    List<Alerta> listado;
    Context context;

    public AlertasViajeAdapter(Context context, List<Alerta> listado) {
        this.context = context;
        this.listado = listado;
    }

    @Override
    public AlertasViajeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_alerta_viaje, parent, false);
        return new AlertasViajeAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AlertasViajeAdapter.MyViewHolder holder, int position) {
        Alerta item = listado.get(position);

        holder.txtAlerta.setText(item.getMensaje());
        // Without a ramal the title is hidden; otherwise it shows the start and end terminals
        // joined by a dash, as in "A - B". Visibility is set in both branches because a recycled
        // holder may still carry an earlier alert's state.
        if(item.ramal == null){
            holder.txtTitulo.setVisibility(View.GONE);
        }else{
            holder.txtTitulo.setText(String.format("%s - %s",item.ramal.getCabeceraInicial(),item.ramal.getCabeceraFinal()));
            holder.txtTitulo.setVisibility(View.VISIBLE);
        }
        if(holder.imageEstado != null){
            // colorFondo must be a string that Color.parseColor accepts, such as "#FF0000". Any
            // exception thrown while parsing falls back to the app's colorPrimary tint.
            try{
                holder.imageEstado.setColorFilter(Color.parseColor(item.colorFondo));
            }catch (Exception e){
                holder.imageEstado.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
            }
        }
        // The separator is hidden only under the last row: with three alerts, position 2 hides it
        // and positions 0 and 1 show it.
        if (position == listado.size() - 1) {
            holder.includeSeparador.setVisibility(View.GONE);
        } else {
            holder.includeSeparador.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data exists.
        return (listado == null) ? 0 :  listado.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_custom)
        CardView cardCustom;
        @BindView(R.id.txt_titulo)
        TextView txtTitulo;
        @BindView(R.id.txt_alerta)
        TextView txtAlerta;
        @BindView(R.id.image_estado)
        ImageView imageEstado;
        @BindView(R.id.include_separador)
        View includeSeparador;

        public MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }
    }

}
