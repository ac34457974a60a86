/*
 * Shows a fixed number of placeholder rows for a list of stops while the real data is missing.
 * Each row inflates the same stop layout as the real list. It hides the text views for the name
 * and the passing time, shows their loading twins and picks a track icon by position. The
 * placeholder list therefore keeps the shape of the loaded one.
 */
package com.ixnoren.trenesenvivo.adapters;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;

public class ParadasAdapterLoading extends RecyclerView.Adapter<ParadasAdapterLoading.MyViewHolder> {
    /**
     * Number of placeholder rows. It is unboxed in getItemCount, so it must not be null.
     */
    private Integer cantidad;
    private Context context;

    public ParadasAdapterLoading(Context context, Integer cantidad) {
        
        this.cantidad = cantidad;
        this.context = context;
    }

    @Override
    public ParadasAdapterLoading.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_parada, parent, false);

        return new ParadasAdapterLoading.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ParadasAdapterLoading.MyViewHolder holder, final int position) {
        // Holders may be recycled, so visibility is set on every bind instead of relying on the
        // layout defaults.
        holder.txtParada.setVisibility(View.GONE);
        holder.txtHoraPaso.setVisibility(View.GONE);
        holder.txtParadaLoading.setVisibility(View.VISIBLE);
        holder.txtHoraPasoLoading.setVisibility(View.VISIBLE);
        Integer icono=R.drawable.ic_estacion;

        // The first row gets the top terminal icon and the last row the bottom one. With cantidad
        // 5, row 0 is the top, row 4 the bottom and rows 1 to 3 plain stations. With cantidad 1
        // the only row matches the first test and gets the top icon.
        if(position == 0){icono = R.drawable.ic_cabecera;}
        else if(position == getItemCount()-1){icono = R.drawable.ic_cabecera_inferior;}
        else {icono =  R.drawable.ic_estacion;}


        VectorDrawableCompat vectorDrawable= VectorDrawableCompat.create(context.getResources(), icono, context.getTheme());
        holder.imageView.setImageDrawable(vectorDrawable);

    }

    @Override
    public int getItemCount() {
        return cantidad;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_parada) ConstraintLayout layoutParada;
        @BindView(R.id.image_parada) ImageView imageView;
        @BindView(R.id.txt_parada) TextView txtParada;
        @BindView(R.id.txt_parada_loading) TextView txtParadaLoading;
        @BindView(R.id.txt_hora_paso) TextView txtHoraPaso;
        @BindView(R.id.txt_hora_paso_loading) TextView txtHoraPasoLoading;



        public MyViewHolder(final View view) {

            super(view);
            ButterKnife.bind(this, view);

        }

    }

}
