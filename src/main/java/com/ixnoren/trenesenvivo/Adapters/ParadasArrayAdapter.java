/*
 * Renders each stop on a train's route as a row with its name, a label and a check or uncheck icon
 * that tells whether the train stops there. Rows are recycled, so both branches below set the
 * label and the icon on every call and never leave a previous row's state behind.
 */
package com.ixnoren.trenesenvivo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoren.trenesenvivo.DTO.TiemposDTO.ParadaDTO;
import com.ixnoren.trenesenvivo.R;

import java.util.ArrayList;

public class ParadasArrayAdapter extends ArrayAdapter {

    public ParadasArrayAdapter(Context context, ArrayList<ParadaDTO> paradas) {
        super(context, 0, paradas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ParadaDTO parada = (ParadaDTO) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_parada_lista, parent, false);
        }

        // The station name goes into the view with id hora_intermedia in this layout.
        TextView nameText = convertView.findViewById(R.id.hora_intermedia);
        TextView paraText = convertView.findViewById(R.id.para);
        ImageView imagenView = convertView.findViewById(R.id.check_para);

        nameText.setText(parada.nombre);

        // The first row always shows as a stop, whatever its flag: position 0 with parada false
        // still reads "Para en: " with the check icon.
        if (parada.parada || position == 0) {
            paraText.setText("Para en: ");
            imagenView.setImageResource(R.drawable.paradas_check);
        }else{
            paraText.setText("No para en: ");
            imagenView.setImageResource(R.drawable.paradas_uncheck);
        }

        return convertView;

    }

}
