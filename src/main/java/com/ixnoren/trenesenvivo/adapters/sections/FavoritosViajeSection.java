/*
 * Supplies one section of a sectioned RecyclerView list of saved favourites: an optional title
 * header followed by one row per Favorito from the list given at construction. Rows use a
 * caller-chosen layout whose origin, destination and content views may be missing, so binding
 * checks each for null. Taps on a row's title or content report the item, and taps on its delete
 * area report the item and its position. These go through a listener that may be set at any time
 * and is read only when the tap happens.
 */
package com.ixnoren.trenesenvivo.adapters.sections;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.models.Favorito;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

import javax.annotation.Nullable;

public class FavoritosViajeSection extends StatelessSection {

    /**
     * The favourites list is kept by reference, so changes the caller makes to it show up in later
     * row counts and binds.
     */
    String titulo;
    Context context;
    List<Favorito> favoritos;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(Favorito item);
        void onDeleteClick(Favorito item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public FavoritosViajeSection(Context context, String titulo, int idLayout, List<Favorito> favoritos) {
        super(SectionParameters.builder()
                .itemResourceId(idLayout)
                .headerResourceId(R.layout.list_item_favorita_titulo)
                .build());
        this.context = context;
        this.titulo = titulo;
        this.favoritos = favoritos;
        // The header is decided once here from the starting size, so items added to the shared
        // list later do not bring a header back, and emptying it does not hide one. A null list
        // throws at this call.
        this.setHasHeader(favoritos.size() > 0 ? true : false);
    }

    @Override
    public int getContentItemsTotal() {
        // A null list counts as zero rows; a list of three gives three rows.
        return favoritos !=null ? favoritos.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.txtTitulo.setText(titulo);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any failure while binding, such as a position past the list's end, is printed and
        // swallowed, which can leave the row partly bound or still showing its earlier content.
        try {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            Favorito favorito = favoritos.get(position);
            // Null and empty names both show the placeholder "Sin nombre"; any other name is shown
            // as it is.
            if(favorito.nombre==null){
                itemHolder.txtNombre.setText("Sin nombre");
            }else {
                itemHolder.txtNombre.setText(favorito.nombre.isEmpty()? "Sin nombre" : favorito.nombre );
            }
            if(itemHolder.txtDesde!=null)
            {
                itemHolder.txtDesde.setText(favorito.nombreEstacionDesde);
            }
            // A missing destination name clears the text, so a reused row shows no earlier one.
            if(itemHolder.txtHasta!=null) {
                itemHolder.txtHasta.setText(favorito.nombreEstacionHasta);
            }
            // The position captured here is the one passed at bind time and stays fixed until the
            // row is bound again. The listener field is read at click time, so a listener set
            // after binding still receives clicks.
            itemHolder.constrainDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null)
                        listener.onDeleteClick(favorito, position);
                }
            });
            itemHolder.layoutTitulo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null)
                        listener.onItemClick(favorito);
                }
            });
            // Title and content areas raise the same item callback, so a tap on either part of the
            // row has the same effect.
            if(itemHolder.layoutContenido!=null) {
                itemHolder.layoutContenido.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener!=null)
                            listener.onItemClick(favorito);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_nombre) TextView txtNombre;
        /**
         * Nullable marks these bindings as optional, so they are left null when the row layout
         * lacks the view.
         */
        @Nullable
        @BindView(R.id.txt_desde) TextView txtDesde;
        @Nullable
        @BindView(R.id.txt_hasta) TextView txtHasta;
        @BindView(R.id.constrain_delete) ConstraintLayout constrainDelete;
        @BindView(R.id.layout_titulo) ConstraintLayout layoutTitulo;
        @Nullable
        @BindView(R.id.layout_contenido) ConstraintLayout layoutContenido;
        public ItemViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills every field before any bind call reaches the
            // holder.
            ButterKnife.bind(this, itemView);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_titulo) TextView txtTitulo;
        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
