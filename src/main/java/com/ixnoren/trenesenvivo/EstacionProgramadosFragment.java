/*
 * Lets the user pick a destination station, a date and a time for the current origin station, then
 * fetches the scheduled departures between them. onCreateView wires the views, fills the
 * destination spinner through cargarEstaciones and presets the date and time to now. cargarDatos
 * can later supply a new DatosVivo and refill the spinner. On search, the spinner position, the
 * origin index and the reformatted date go into a JSON query for AppConnection.getProgramados. A
 * non-empty result list is serialized with Gson and handed to DetalleProgramado, and a progress
 * dialog stays up until the observer completes or fails.
 */
package com.ixnoren.trenesenvivo;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.SalidaItinerarioDTO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

public class EstacionProgramadosFragment extends Fragment {
    private OnFragmentInteractionListener mListener;

    Spinner spinnerDestinos;
    TextView txtFecha;
    TextView txtHora;
    DatosVivo datosVivo;
    ProgressDialog dialog;

    public EstacionProgramadosFragment() {
        // Retaining the instance keeps fields such as datosVivo alive across configuration changes
        // instead of rebuilding the fragment.
        setRetainInstance(true);
    }

    public static EstacionProgramadosFragment newInstance() {
        return new EstacionProgramadosFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Stores the data and refills the spinner; if the view does not exist yet, cargarEstaciones
     * finds no view and only the stored data takes effect for the next onCreateView.
     */
    public void cargarDatos(DatosVivo datosVivo){
        this.datosVivo = datosVivo;
        cargarEstaciones(getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_estacion_programados, container, false);

        // On recreation the station data comes from the hosting EstacionActivity, so the host must
        // be that class and must already hold datosVivo.
        if (savedInstanceState != null) {
            EstacionActivity estacionActivity = (EstacionActivity) getActivity();
            datosVivo = estacionActivity.datosVivo;
        }

        final Button btnBuscarProgramados = view.findViewById(R.id.btnBuscarProgramados);
        spinnerDestinos = view.findViewById(R.id.spinner_destino);
        txtFecha = view.findViewById(R.id.txtFecha);
        txtHora = view.findViewById(R.id.txtHora);


        cargarEstaciones(view);

        btnBuscarProgramados.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int estacionDesde = datosVivo.indiceEstacion;
                // The tag holds the last spinner position set by the selection listener below;
                // adding one puts it on the same scale as indiceEstacion, so position 4 becomes
                // station 5.
                final int estacionHasta = (int)spinnerDestinos.getTag() +1;


                if ( estacionDesde == estacionHasta){
                    Snackbar sn = Snackbar.make(getView(), "La estación de origen y la de destino deben ser distintas", Snackbar.LENGTH_SHORT);
                    sn.getView().setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
                    sn.show();
                }else {

                    dialog = ProgressDialog.show(getContext() , "", "Cargando horarios...", true, true);

                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.cancel();
                        }
                    });

                    Observer<ArrayList<SalidaItinerarioDTO>> miObserver = new Observer<ArrayList<SalidaItinerarioDTO>>() {
                        @Override
                        public void onCompleted() {
                            dialog.cancel();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dialog.cancel();
                            Toast.makeText(getContext(), "En este momento no pudimos obtener los horarios.", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(ArrayList<SalidaItinerarioDTO> listadoSalidas) {

                            // A null list is reported like a failure, closing the dialog and
                            // showing the same message as onError.
                            if (listadoSalidas == null){
                                dialog.cancel();
                                Toast.makeText(getContext(), "En este momento no pudimos obtener los horarios.", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (listadoSalidas.size() == 0){
                                Toast.makeText(getContext(), "No se han encontrado servicios.", Toast.LENGTH_SHORT).show();
                            }else {
                                // The list goes across as a JSON string in the extra "data", with
                                // dates written as yyyy-MM-dd HH:mm:ss and null fields kept.
                                Gson gson = new GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                                Intent intentDetalleProgramado = new Intent(getContext(), DetalleProgramado.class);
                                intentDetalleProgramado.putExtra("data", gson.toJson(listadoSalidas));
                                intentDetalleProgramado.putExtra("estacionDesde", datosVivo.nombreEstacion);
                                intentDetalleProgramado.putExtra("estacionHasta", spinnerDestinos.getSelectedItem().toString());
                                intentDetalleProgramado.putExtra("nombreRamal", datosVivo.nombreRamal);
                                intentDetalleProgramado.putExtra("nombreLinea", datosVivo.nombreLinea);

                                startActivity(intentDetalleProgramado);

                            }

                        }
                    };


                    try {
                        JSONObject jsonQuery = new JSONObject();
                        SimpleDateFormat fromUser = new SimpleDateFormat("dd/MM/yyyy");
                        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String reformattedStr;
                        // The on-screen date is dd/MM/yyyy while the query wants yyyy-MM-dd, so it
                        // is parsed and reformatted; if parsing fails, the ParseException skips
                        // the request entirely.
                        reformattedStr = myFormat.format(fromUser.parse(txtFecha.getText().toString()));

                        jsonQuery.put("ramal_id", datosVivo.idRamalIda);
                        jsonQuery.put("estacion_origen", estacionDesde);
                        jsonQuery.put("estacion_destino", estacionHasta);
                        jsonQuery.put("fecha", reformattedStr);
                        jsonQuery.put("hora", txtHora.getText().toString());
                        // Direction is 1 when the destination index is higher than the origin and
                        // 2 otherwise; for example origin 3 and destination 7 give 1, while origin
                        // 7 and destination 3 give 2.
                        jsonQuery.put("sentido", (estacionHasta > estacionDesde) ? 1 : 2);

                        AppConnection.getProgramados(getContext(), jsonQuery).subscribe(miObserver);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                    }


                }
            }
        });

        spinnerDestinos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Storing the position as a tag lets the click handler read the current
                // destination without querying the spinner.
                spinnerDestinos.setTag(Integer.valueOf(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);


        txtHora.setText(String.format("%02d:%02d", mHour, mMinute));
        // Calendar months start at zero, so one is added before display; the hour and minute are
        // shown zero-padded on a 24-hour clock.
        txtFecha.setText(String.format("%02d/%02d/%04d", mDay, mMonth + 1, mYear));

        final DatePickerDialog datePicker = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Uses the same dd/MM/yyyy layout as the initial text, since the search
                        // parses this field with that pattern.
                        txtFecha.setText(String.format("%02d/%02d/%04d", dayOfMonth, monthOfYear + 1, year));
                    }
                }, mYear, mMonth, mDay);

        txtFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show();
            }
        });


        final TimePickerDialog timePicker = new TimePickerDialog(getContext(),  new
                TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The dialog runs in 12-hour mode, but hourOfDay is 0 to 23, so the field
                        // keeps a 24-hour HH:mm value for the query.
                        txtHora.setText(String.format("%02d:%02d", hourOfDay, minute));
                    }
                }, mHour, mMinute, false);

        txtHora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.show();
            }
        });


        return view;
    }

    /**
     * Fills the spinner with datosVivo.listaEstaciones and preselects the far end of the line. The
     * view argument only decides whether views exist, falling back to getView(), and nothing
     * happens when both are null. datosVivo must be set before a view is present.
     */
    public void cargarEstaciones(View view){
        View v = view;
        if (v == null)
            v = getView();
        if (v != null) {

            ArrayAdapter<String> itemsAdapter = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_spinner_item, datosVivo.listaEstaciones);
            itemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerDestinos.setAdapter(itemsAdapter);

            int cantidadEstaciones = itemsAdapter.getCount();
            // Integer half of the count decides the default: with 10 stations and origin index 3,
            // 5 > 3 selects the last station; with origin index 7 it selects the first.
            if ( (cantidadEstaciones / 2) > datosVivo.indiceEstacion){ // Si estoy hasta el medio de la lista, las estaciones van para adelante.
                spinnerDestinos.setSelection(cantidadEstaciones-1);
            }else {
                spinnerDestinos.setSelection(0);
            }

        }

    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
