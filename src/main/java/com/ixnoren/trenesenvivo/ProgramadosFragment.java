/*
 * Builds a search form for scheduled departures: four chained spinners filled from the local
 * Database (line, then branch, then origin and destination stations) plus date and time fields
 * that open picker dialogs. Each spinner's selection listener stores its choice in that spinner's
 * tag. For line and branch the tag is the row id; for the stations it is the list position. The
 * search button reads those tags back, posts a JSON query through AppConnection.getProgramados,
 * and an observer either reports a failure or opens DetalleProgramado with the departures
 * serialized by Gson and the selected names.
 */
package com.ixnoren.trenesenvivo;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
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

public class ProgramadosFragment extends Fragment {

    /**
     * The tags on these spinners hold the current selections that the search button reads: a row
     * id for line and branch, a list position for origin and destination.
     */
    Spinner spinnerLineas;
    Spinner spinnerRamales;
    Spinner spinnerOrigenes;
    Spinner spinnerDestinos;
    TextView txtFecha;
    TextView txtHora;

    /**
     * Kept in a field because the observer callbacks run after onClick returns and still need to
     * close it; each search replaces it with a new dialog.
     */
    ProgressDialog dialog;

    public ProgramadosFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Sends a screen view on every resume, so coming back to the form from the results screen
     * counts as another view.
     */
    @Override
    public void onResume() {
        super.onResume();

        //Analytics
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Búsqueda de servicios programados");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_programados, container, false);
        // This single Database instance is captured by every listener below and serves all the
        // cursor queries made while this view exists.
        final Database db = new Database(getContext());

        spinnerLineas = view.findViewById(R.id.spinner_lineas);
        spinnerRamales = view.findViewById(R.id.spinner_ramales);
        spinnerOrigenes = view.findViewById(R.id.spinner_origen);
        spinnerDestinos = view.findViewById(R.id.spinner_destino);
        txtFecha = view.findViewById(R.id.txtFecha);
        txtHora = view.findViewById(R.id.txtHora);

        // SimpleCursorAdapter needs an _id column in the cursor; its value is what arrives as the
        // id argument of onItemSelected, and "nombre" is the text shown.
        final SimpleCursorAdapter cursorLineas = new SimpleCursorAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item,
                db.getLineas(),
                new String[]{"nombre"},
                new int[]{android.R.id.text1}, 0);

        spinnerLineas.setAdapter(cursorLineas);
        spinnerLineas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The id argument is the _id of the chosen line row. Setting the new branch
                // adapter changes the branch spinner's selection, which runs the branch listener
                // and reloads both station lists in turn.
                int idSeleccionado = (int) id;
                spinnerLineas.setTag(idSeleccionado);
                SimpleCursorAdapter cursorRamales = new SimpleCursorAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item,
                        db.getRamalesPorLinea(idSeleccionado),
                        new String[]{"nombre"},
                        new int[]{android.R.id.text1}, 0);
                // The replaced branch list's cursor is closed.
                if (spinnerRamales.getAdapter() != null) ((SimpleCursorAdapter) spinnerRamales.getAdapter()).changeCursor(null);
                spinnerRamales.setAdapter(cursorRamales);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerRamales.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int idSeleccionado = (int) id;
                spinnerRamales.setTag(idSeleccionado);

                // Origin and destination each get their own cursor over the same station query, so
                // closing one list's cursor never affects the other.
                SimpleCursorAdapter cursorOrigen = new SimpleCursorAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item,
                        db.getEstacionesPorRamal(idSeleccionado),
                        new String[]{"nombre"},
                        new int[]{android.R.id.text1}, 0);

                SimpleCursorAdapter cursorDestino = new SimpleCursorAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item,
                        db.getEstacionesPorRamal(idSeleccionado),
                        new String[]{"nombre"},
                        new int[]{android.R.id.text1}, 0);

                // The replaced station lists' cursors are closed.
                if (spinnerOrigenes.getAdapter() != null) ((SimpleCursorAdapter) spinnerOrigenes.getAdapter()).changeCursor(null);
                if (spinnerDestinos.getAdapter() != null) ((SimpleCursorAdapter) spinnerDestinos.getAdapter()).changeCursor(null);
                spinnerOrigenes.setAdapter(cursorOrigen);
                spinnerDestinos.setAdapter(cursorDestino);
                // Destination starts at the last station so it differs from origin, which starts
                // at position 0; for example, with 12 stations the destination starts at position
                // 11.
                spinnerDestinos.setSelection(cursorDestino.getCount() - 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerOrigenes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the position, not the row id. The search sends position + 1 as the
                // station number, so the query depends on the row order that getEstacionesPorRamal
                // returns.
                spinnerOrigenes.setTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerDestinos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerDestinos.setTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The current date and time fill both text fields and are also the initial values of the
        // two picker dialogs, which are created only once per view.
        Calendar c = Calendar.getInstance();
        final int mYear = c.get(Calendar.YEAR);
        final int mMonth = c.get(Calendar.MONTH);
        final int mDay = c.get(Calendar.DAY_OF_MONTH);
        final int mHour = c.get(Calendar.HOUR_OF_DAY);
        final int mMinute = c.get(Calendar.MINUTE);

        // The text is zero-padded HH:mm, for example 9:05 becomes 09:05; the search sends this
        // text unchanged as "hora".
        txtHora.setText(String.format("%02d:%02d", mHour, mMinute));
        // Calendar.MONTH counts from 0, hence the + 1: March is month 2 and is shown as 03. The
        // search later parses this dd/MM/yyyy text.
        txtFecha.setText(String.format("%02d/%02d/%04d", mDay, mMonth + 1, mYear));

        final DatePickerDialog datePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker also reports a 0-based month, so the same + 1 keeps the text in the
                // dd/MM/yyyy form that the search parses.
                txtFecha.setText(String.format("%02d/%02d/%04d",dayOfMonth, monthOfYear + 1, year));
            }
        }, mYear, mMonth, mDay);

        txtFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show();
            }
        });

        final TimePickerDialog timePicker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                txtHora.setText(String.format("%02d:%02d", hourOfDay, minute));
            }
        }, mHour, mMinute, false);

        txtHora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.show();
            }
        });

        Button btnBuscarProgramados = view.findViewById(R.id.btnBuscarProgramados);
        btnBuscarProgramados.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tags are set only by the selection listeners, so this assumes a branch and
                // both stations have been selected before the button is pressed.
                int idRamal =  (int) spinnerRamales.getTag();
                // Reads the branch row to get its ramal_ida column; that value, not the selected
                // branch id, is what the query sends as ramal_id.
                Cursor cursorRamal = db.getRamal(idRamal);
                cursorRamal.moveToFirst();
                final int idRamalIda = cursorRamal.getInt(cursorRamal.getColumnIndex("ramal_ida"));
                cursorRamal.close();

                final int estacionDesde = (int)spinnerOrigenes.getTag();
                final int estacionHasta = (int)spinnerDestinos.getTag();


                // Positions are compared, so choosing the same station in both lists shows a
                // Snackbar and sends no request.
                if (estacionDesde == estacionHasta) {
                    Snackbar.make(getView(), "La estación de origen y la de destino deben ser distintas", Snackbar.LENGTH_SHORT).show();
                }
                else {
                    // The last two arguments make the dialog indeterminate and cancelable with
                    // back or an outside touch.
                    dialog = ProgressDialog.show(getContext(), "", "Cargando horarios...", true, true);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override public void onCancel(DialogInterface dialog) {
                            dialog.cancel();
                        }
                    });

                    // A null list is handled like an error. An empty list only shows a toast. For
                    // empty and non-empty lists, the dialog is left for onCompleted to close.
                    Observer<ArrayList<SalidaItinerarioDTO>> miObserver = new Observer<ArrayList<SalidaItinerarioDTO>>() {
                        @Override
                        public void onCompleted() {
                            dialog.cancel();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dialog.cancel();
                            Toast.makeText(getContext(),"En este momento no pudimos obtener los horarios.", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(ArrayList<SalidaItinerarioDTO> listadoSalidas) {

                            if (listadoSalidas == null) {
                                dialog.cancel();
                                Toast.makeText(getContext(),"En este momento no pudimos obtener los horarios.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (listadoSalidas.size() == 0) {
                                Toast.makeText(getContext(),"No se han encontrado servicios.", Toast.LENGTH_SHORT).show();
                            } else {

                                // Nulls are serialized and dates are written as yyyy-MM-dd
                                // HH:mm:ss, so whatever reads the "data" extra needs a matching
                                // date format.
                                Gson gson = new GsonBuilder()
                                        .serializeNulls()
                                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                                        .create();

                                Intent intentDetalleProgramado = new Intent(getContext(), DetalleProgramado.class);
                                intentDetalleProgramado.putExtra("data", gson.toJson(listadoSalidas));

                                // A cursor spinner's selected item is its cursor moved to the
                                // selected row, so "nombre" gives the shown name. These local
                                // names shadow the int station positions above.
                                Cursor estacionDesde = (Cursor)spinnerOrigenes.getSelectedItem();
                                Cursor estacionHasta = (Cursor)spinnerDestinos.getSelectedItem();
                                Cursor nombreRamal = (Cursor)spinnerRamales.getSelectedItem();
                                Cursor nombreLinea = (Cursor)spinnerLineas.getSelectedItem();
                                intentDetalleProgramado.putExtra("estacionDesde", estacionDesde.getString(estacionDesde.getColumnIndex("nombre")));
                                intentDetalleProgramado.putExtra("estacionHasta", estacionHasta.getString(estacionHasta.getColumnIndex("nombre")));
                                intentDetalleProgramado.putExtra("nombreRamal", nombreRamal.getString(nombreRamal.getColumnIndex("nombre")));
                                intentDetalleProgramado.putExtra("nombreLinea", nombreLinea.getString(nombreLinea.getColumnIndex("nombre")));
                                startActivity(intentDetalleProgramado);
                            }
                        }
                    };

                    try {
                        JSONObject jsonQuery = new JSONObject();
                        jsonQuery.put("ramal_id" , idRamalIda);
                        // Las posiciones del spinner empiezan en 0; se envían a partir de 1
                        jsonQuery.put("estacion_origen" , estacionDesde + 1);
                        jsonQuery.put("estacion_destino" , estacionHasta + 1);

                        SimpleDateFormat fromUser = new SimpleDateFormat("dd/MM/yyyy");
                        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // Converts the displayed dd/MM/yyyy text to yyyy-MM-dd; for example, day
                        // 07 of month 03 shown as 07/03/yyyy becomes yyyy-03-07.
                        String reformattedStr = myFormat.format(fromUser.parse(txtFecha.getText().toString()));

                        jsonQuery.put("fecha", reformattedStr);
                        jsonQuery.put("hora", txtHora.getText().toString());
                        // The direction is 1 when the destination comes after the origin in list
                        // order and 2 otherwise. For example, origin 2 and destination 5 give 1,
                        // while origin 5 and destination 2 give 2. Equal positions never reach
                        // here.
                        jsonQuery.put("sentido", (estacionHasta > estacionDesde) ? 1 : 2) ;


                        // Subscribing starts the request, and its outcome reaches miObserver.
                        AppConnection.getProgramados(getContext(), jsonQuery).subscribe(miObserver);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {

                    }
                }
            }
        });

        return view;
    }

    public void onFragmentInteraction(Uri uri) {
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
