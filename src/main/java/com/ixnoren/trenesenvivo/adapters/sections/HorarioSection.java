/*
 * Supplies one sectioned-list section for a group of Horario entries: a header reading "Sentido"
 * plus the group's name, then one row per entry, with row display delegated to HorarioViewHolder.
 * The header's map button is shown only when at least one entry's service has a formation. Tapping
 * it passes the first entry's final-head id and the tapped view to a header listener. Row taps go
 * to a HorariosAdapter item listener, which is handed to each row at bind time.
 */
package com.ixnoren.trenesenvivo.adapters.sections;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.adapters.HorariosAdapter;
import com.ixnoren.trenesenvivo.models.Group;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.viewholders.HorarioViewHolder;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.Collections;
import java.util.List;

public class HorarioSection extends StatelessSection {

    String titulo;
    Context context;
    List<Horario> horarios;
    private OnHeaderClickListener listenerHeader;
    private HorariosAdapter.OnItemClickListener listener;

    public interface OnHeaderClickListener {
        void onMapaClick(Integer servicioId, View view);
    }

    public void setOnItemClickListener(HorariosAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.listenerHeader = listener;
    }

    public HorarioSection(Context context, Group<Horario> horarios) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.list_item_horario_intermedio)
                .headerResourceId(R.layout.list_titulo_destino)
                .build());
        this.context = context;
        // The group's results list is kept by reference and may be null; the row count and the
        // header loop treat null as empty.
        this.horarios = horarios.getResults();
        this.titulo = horarios.getName();
    }

    @Override
    public int getContentItemsTotal() {
        return horarios !=null ? horarios.size() : 0;
    }

    @Override
    public HorarioViewHolder getItemViewHolder(View view) {
        return new HorarioViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        HorarioViewHolder itemHolder = (HorarioViewHolder) holder;
        Horario horario = horarios.get(position);
        // The listener is passed as it stands at this bind, so setting it later reaches only rows
        // bound from then on.
        itemHolder.cargarDatos(context, horario, listener);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        // A group named "Norte" gives "Sentido Norte"; a null name formats as "Sentido null".
        headerHolder.txtTitulo.setText(String.format("Sentido %s",titulo));
        // The loop stops at the first entry with a formation, so the count is only ever 0 or 1 and
        // acts as a yes/no flag.
        Integer conFormacion = 0;
        // A null list iterates as empty, which leaves the button hidden.
        for(Horario horario: horarios != null ? horarios : Collections.<Horario>emptyList()){
            if(horario.servicio.getFormacion()!=null) {
                conFormacion++;
                break;
            }
        }
        if(conFormacion>0)
            headerHolder.btnMapa.setVisibility(View.VISIBLE);
        else
            headerHolder.btnMapa.setVisibility(View.GONE);
        // The click handler is replaced on every header bind, and it reads the list and the header
        // listener when tapped. An empty or null list makes the tap do nothing. Only the first
        // entry is used, so with three entries the id comes from the one at position zero.
        headerHolder.btnMapa.setOnClickListener(view -> {
            if(horarios != null && horarios.size()>0) {
                Horario horario = horarios.get(0);
                if (listenerHeader != null)
                    listenerHeader.onMapaClick(horario.servicio.getCabeceraFinal().getId(), view);
            }
        });
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_titulo) TextView txtTitulo;
        @BindView(R.id.btn_mapa) FloatingActionButton btnMapa;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
