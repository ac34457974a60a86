/*
 * Sectioned-list block that shows a list of alerts, each as a message with an optional status icon
 * tinted with the alert's own color. One constructor builds a titled section with a header and a
 * footer. The other takes a custom item layout and hides the header. The item count follows the
 * alert list, and a null list counts as zero rows.
 */
package com.ixnoren.trenesenvivo.adapters.sections;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.models.Alerta;
import com.ixnoren.trenesenvivo.models.EstadoOperacion;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

import javax.annotation.Nullable;

public class AlertasSection extends StatelessSection {

    Context context;
    List<Alerta> alertas;
    String titulo;
    EstadoOperacion estado;


    public AlertasSection(Context context, String titulo, List<Alerta> alertas) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.list_alerta)
                .headerResourceId(R.layout.list_titulo_estado)
                .footerResourceId(R.layout.list_footer_estado)
                .build());
        this.context = context;
        this.alertas = alertas;
        this.titulo = titulo;
    }

    /**
     * For custom item layouts, only the item resource comes from the caller. The header is turned
     * off, titulo stays unset and no footer is declared.
     */
    public AlertasSection(Context context, Integer resourse, List<Alerta> alertas) {
        super(SectionParameters.builder()
                .itemResourceId(resourse)
                .headerResourceId(R.layout.list_titulo_estado)
                .build());
        this.context = context;
        this.alertas = alertas;
        this.setHasHeader(false);
    }

    @Override
    public int getContentItemsTotal() {
        // A null list gives zero rows, so the section can exist before its alerts are set.
        return this.alertas != null ? this.alertas.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        Alerta alerta = alertas.get(position);

        itemHolder.txtAlerta.setText(alerta.getMensaje());
        // imageEstado is null when the item layout lacks image_estado, so tinting is skipped
        // there.
        if(itemHolder.imageEstado!=null) {
            // colorFondo must be a string that Color.parseColor accepts, such as "#FF0000". A
            // malformed or null value throws, and the catch falls back to the app's primary color
            // so one bad alert does not break the list.
            try {
                itemHolder.imageEstado.setColorFilter(Color.parseColor(alerta.colorFondo));
            } catch (Exception e) {
                itemHolder.imageEstado.setColorFilter(ContextCompat.getColor(context,R.color.colorPrimary));
            }
        }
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

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_alerta) TextView txtAlerta;
        @Nullable @BindView(R.id.image_estado) ImageView imageEstado;


        ItemViewHolder(View view) {
            
            super(view);

            ButterKnife.bind(this, view);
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
