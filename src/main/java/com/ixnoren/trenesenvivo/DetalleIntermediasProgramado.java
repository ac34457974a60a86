package com.ixnoren.trenesenvivo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixnoren.trenesenvivo.Adapters.IntermediasProgramadosAdapter;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.SalidaItinerarioDTO;

/**
 * One tab of DetalleProgramado: the stations of one scheduled departure with their arrival times.
 * The departure is kept in the arguments, so it survives the fragment being recreated.
 */
public class DetalleIntermediasProgramado extends Fragment {

    private static final Gson gson = new GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public static DetalleIntermediasProgramado newInstance() {
        return new DetalleIntermediasProgramado();
    }

    /** Called before the fragment is attached. */
    public void cargarSalida(SalidaItinerarioDTO salida) {
        Bundle args = new Bundle();
        args.putString("salida", gson.toJson(salida));
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detalle_intermedias_programado, container, false);
        SalidaItinerarioDTO salida = gson.fromJson(getArguments().getString("salida"), SalidaItinerarioDTO.class);
        ListView lista = view.findViewById(R.id.intermedias_list);
        lista.setAdapter(new IntermediasProgramadosAdapter(getContext(), salida.estaciones));
        return view;
    }
}
