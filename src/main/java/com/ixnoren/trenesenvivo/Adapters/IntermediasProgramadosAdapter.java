/*
 * Renders each intermediate stop of a scheduled run as a list row that shows the station name and
 * its arrival time as hours and minutes. A row view is inflated only when the list has none to
 * recycle.
 */
package com.ixnoren.trenesenvivo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixnoren.trenesenvivo.DTO.TiemposDTO.EstacionItinerarioDTO;
import com.ixnoren.trenesenvivo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class IntermediasProgramadosAdapter extends ArrayAdapter {

    /**
     * One formatter is shared by every row of this adapter; with the pattern HH:mm, an arrival at
     * 14:05:30 shows as 14:05.
     */
    SimpleDateFormat myFormat = new SimpleDateFormat("HH:mm");

    public IntermediasProgramadosAdapter(Context context, ArrayList<EstacionItinerarioDTO> estaciones) {
        super(context, 0, estaciones);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EstacionItinerarioDTO estacion = (EstacionItinerarioDTO) getItem(position);

        // convertView is null only when the list has no recycled row to offer; otherwise that
        // row's views are overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_parada_programado, parent, false);
        }

        TextView nombre = convertView.findViewById(R.id.nombre);
        TextView horario = convertView.findViewById(R.id.hora_intermedia);

        nombre.setText(estacion.nombre);
        horario.setText( myFormat.format(estacion.fecha_llegada));

        return convertView;

    }

}
