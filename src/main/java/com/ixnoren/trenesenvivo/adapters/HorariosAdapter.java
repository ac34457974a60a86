/*
 * Holds a list of timetable entries (Horario) for a RecyclerView and shows only those that match
 * an optional branch (RamalDetalle) filter and an optional service-type filter. setHorarios keeps
 * the unfiltered list, rebuilds lookup maps of every branch and service type in it, and computes
 * the filtered list that getItemCount and onBindViewHolder read. Each filter setter stores its
 * filter, runs setHorarios again on the kept list and then notifies the view, so filters can be
 * set before or after data arrives. Row binding is handed to HorarioViewHolder, which also
 * receives the shared click listener.
 */
package com.ixnoren.trenesenvivo.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.models.RamalDetalle;
import com.ixnoren.trenesenvivo.models.TipoServicio;
import com.ixnoren.trenesenvivo.viewholders.HorarioViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HorariosAdapter extends RecyclerView.Adapter<HorarioViewHolder> {
    private Context context;
    /**
     * These are the filtered rows actually displayed. The field is null until setHorarios runs,
     * and getItemCount treats that as zero rows.
     */
    private List<Horario> listado;
    /**
     * Holds the unfiltered list as last passed to setHorarios, and the filter setters filter it
     * again from here.
     */
    private List<Horario> listadoOriginal;
    /**
     * Branches are keyed by id and collected from every entry whatever the active filters, so
     * getRamales still returns all branches while a filter is set.
     */
    private Map<Integer, RamalDetalle> listadoRamales;
    private Map<Integer, TipoServicio> listadoTipoServicios;

    private OnItemClickListener listener;
    private TipoServicio filterTipoServicio;
    private RamalDetalle filterRamal;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public HorariosAdapter(Context context) {
        this.context = context;

        listadoTipoServicios = new HashMap<>();
        listadoRamales = new HashMap<>();
    }

    /**
     * Rebuilds both maps and the filtered list from scratch on each call. It does not notify the
     * RecyclerView itself, so callers other than the filter setters must call notifyDataSetChanged
     * afterwards.
     */
    public void setHorarios(List<Horario> horarios) {

        listadoTipoServicios.clear();
        listadoRamales.clear();

        listadoOriginal= horarios;

        List<Horario> listadoNew = new ArrayList<>();

        for (Horario horario:horarios){

            // The first entry seen for each id supplies the stored object, and later entries with
            // the same id are ignored.
            if(!listadoTipoServicios.containsKey(horario.servicio.getTipoServicio().getId())){
                listadoTipoServicios.put(horario.servicio.getTipoServicio().getId(),horario.servicio.getTipoServicio());
            }

            if(!listadoRamales.containsKey(horario.servicio.getRamal().getId())){
                listadoRamales.put(horario.servicio.getRamal().getId(),horario.servicio.getRamal());
            }

            // With no filters set, every entry is kept.
            if(filterRamal==null && filterTipoServicio==null) listadoNew.add(horario);
            else {
                // When both filters are set, both ids must match. For example, branch 3 with type
                // 1 keeps only entries that are on branch 3 and have type 1.
                if(filterTipoServicio!=null && filterRamal!=null){
                    if(horario.servicio.getRamal().getId()==filterRamal.getId() && horario.servicio.getTipoServicio().getId()==filterTipoServicio.getId()){
                        listadoNew.add(horario);
                    }
                }else {
                    // Here exactly one filter is set, so at most one of the two checks below can
                    // add the entry and it is never added twice.
                    if (filterRamal != null) {
                        if (horario.servicio.getRamal().getId() == filterRamal.getId()) {
                            listadoNew.add(horario);
                        }
                    }
                    if (filterTipoServicio != null) {
                        if (horario.servicio.getTipoServicio().getId() == filterTipoServicio.getId()) {
                            listadoNew.add(horario);
                        }
                    }
                }
            }
        }
        this.listado=listadoNew;

    }

    public void setFilterRamal(RamalDetalle ramalFilter){
        this.filterRamal=ramalFilter;
        // Before any data has arrived, only the filter is stored. It is applied on the first call
        // to setHorarios.
        if(listadoOriginal!=null){
            setHorarios(listadoOriginal);
        }
        notifyDataSetChanged();
    }

    public void setFilterTipoServicio(TipoServicio servicioFilter){
        this.filterTipoServicio=servicioFilter;
        if(listadoOriginal!=null){
            setHorarios(listadoOriginal);
        }
        notifyDataSetChanged();
    }

    public List<RamalDetalle> getRamales(){
        // Copies the map values into a new list, in the unspecified order that HashMap gives.
        return new ArrayList<RamalDetalle>(listadoRamales.values());
    }

    public List<TipoServicio> getTipoServicios(){
        return new ArrayList<TipoServicio>(listadoTipoServicios.values());
    }

    @Override
    public HorarioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_horario_intermedio, parent, false);

        // create ViewHolder
        return new HorarioViewHolder(itemLayoutView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull HorarioViewHolder holder, final int position) {
        // The position indexes the filtered list, not the original one.
        final Horario data = listado.get(position);

        holder.cargarDatos(context, data, listener);

    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        if(listado==null) return 0;
        else return  listado.size();
    }

    /**
     * These callbacks are handed to each HorarioViewHolder through cargarDatos, and
     * MapaViewPagerAdapter reuses them for its pages.
     */
    public interface OnItemClickListener {
        void onItemClick(Horario horario);
        void onMapaItemClick(Horario horario, View mapButton, View divisorText);
        void onShareItemClick(Horario horario);
    }
}
