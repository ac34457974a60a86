/*
 * Lists the stops (EstacionParada) of one selected Horario's service, each with its name, an
 * optional arrival time and an icon. The icon depends on whether the stop is active, reached or an
 * actual stop, and on whether the row is the first, the last or a middle one. setHorario swaps the
 * service and redraws the list. Tapping a row reports its stop to the listener.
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
import com.ixnoren.trenesenvivo.models.EstacionParada;
import com.ixnoren.trenesenvivo.models.Horario;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class ParadasAdapter extends RecyclerView.Adapter<ParadasAdapter.MyViewHolder> {

    private Context context;
    private Horario horario;
    private SimpleDateFormat dateFormat;

    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }

    public ParadasAdapter(Context context) {
        this.context=context;
        // Arrival times are shown as 24-hour hours and minutes, in the time zone named by the
        // timezone string resource rather than the device's zone.
        dateFormat = new SimpleDateFormat("HH:mm");
        //Seteamos el formato de hora
        dateFormat.setTimeZone(TimeZone.getTimeZone(context.getString(R.string.timezone)));
    }

    /**
     * Passing null empties the list, since getItemCount then returns 0.
     */
    public void setHorario(Horario horarioActivo){
        this.horario=horarioActivo;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_parada, parent, false);

        // create ViewHolder
        return new MyViewHolder(itemLayoutView);
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final EstacionParada parada = horario.servicio.getEstaciones().get(position);

        holder.txtParada.setText(parada.getNombre());

        // All optional texts are hidden first so a recycled row keeps nothing from the stop it
        // showed before. The loading texts stay hidden here.
        holder.txtHoraPaso.setVisibility(View.GONE);
        holder.txtParadaLoading.setVisibility(View.GONE);
        holder.txtHoraPasoLoading.setVisibility(View.GONE);

        // An arrival time is shown only for a stop that has not been reached yet, where the train
        // actually stops, and that has a known arrival.
        if(!parada.isAlcanzada() && parada.isParada() && parada.getLlegada()!=null) {
            String horaLlegada= dateFormat.format(parada.getLlegada());
            holder.txtHoraPaso.setText(horaLlegada);
            holder.txtHoraPaso.setVisibility(View.VISIBLE);
        }

        int icon;

        // Active stops take the reached icon first, then the stop icon, then the pass-through
        // cross, while inactive stops get a red cross. The position picks the top, bottom or
        // middle variant: with five stops, an active reached stop at position 4 gets
        // ic_cabecera_trenyapaso_inferior.
        if(parada.isActiva()){
            // A service with a single stop matches position 0 first and so takes the top variant.
            if (position==0){
                if(parada.isAlcanzada()) icon=R.drawable.ic_cabecera_trenyapaso_inicio;
                else if(parada.isParada()) icon=R.drawable.ic_cabecera;
                else icon=R.drawable.ic_cabecera_cruz;
            }else if (position==(getItemCount()-1)){
                if(parada.isAlcanzada()) icon=R.drawable.ic_cabecera_trenyapaso_inferior;
                else if(parada.isParada()) icon=R.drawable.ic_cabecera_inferior;
                else icon=R.drawable.ic_cabecera_cruz_inferior;
            }else {
                if(parada.isAlcanzada()) icon=R.drawable.ic_estacion_trenyapaso;
                else if(parada.isParada()) icon=R.drawable.ic_estacion;
                else icon=R.drawable.ic_estacion_cruz;
            }
        }else {
            if (position==0){
                icon=R.drawable.ic_cabecera_cruz_roja;
            }else if(position==(getItemCount()-1)) {
                icon=R.drawable.ic_cabecera_cruz_roja_inferior;
            }else {
                icon=R.drawable.ic_estacion_cruz_roja;
            }
        }

        // Built as a VectorDrawableCompat using the context's resources and theme.
        VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(context.getResources(),icon, context.getTheme());
        holder.imageView.setImageDrawable(vectorDrawable);

        holder.layoutParada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(parada);
                }
            }
        });


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Returns zero rows when no horario is selected or its service has no station list, so
        // onBindViewHolder runs only when that list exists.
        if(horario==null) return 0;
        else if(horario.servicio.getEstaciones()==null) return  0;
        else return  horario.servicio.getEstaciones().size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_parada)
        ConstraintLayout layoutParada;
        @BindView(R.id.image_parada)
        ImageView imageView;
        @BindView(R.id.txt_parada)
        TextView txtParada;
        @BindView(R.id.txt_parada_loading)
        TextView txtParadaLoading;
        @BindView(R.id.txt_hora_paso_loading)
        TextView txtHoraPasoLoading;
        @BindView(R.id.txt_hora_paso)
        TextView txtHoraPaso;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Receives the tapped stop. The listener is read at click time, so it can be set after the
     * rows exist.
     */
    public interface OnItemClickListener {
        void onItemClick(EstacionParada parada);
    }
}
