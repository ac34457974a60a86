/*
 * Second step of widget setup. It receives a station id and a widget id, shows the station name,
 * and fills a branch spinner with the station's branches. Choosing a branch rebuilds a direction
 * spinner from that branch's end stations. Choosing a direction previews the next trains through
 * WidgetData and AppConnection. The chosen branch id and direction are kept in the spinners' tags,
 * which is how the listeners, the preview and the add button share them. The button stores the
 * widget row, returns RESULT_OK to WidgetConfig and starts the periodic updater.
 */
package com.ixnoren.trenesenvivo.Widgets;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnoren.trenesenvivo.AppConnection;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.DespachoDTO;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.EstacionDTO;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.FormacionDTO;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.ResponseDTO;
import com.ixnoren.trenesenvivo.Database;
import com.ixnoren.trenesenvivo.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import rx.Observer;

public class WidgetConfigurarPaso2 extends AppCompatActivity {

    /**
     * Each spinner's tag holds its current choice as an Integer: the branch id on spinnerRamales
     * and the direction index on spinnerSentido.
     */
    Spinner spinnerRamales, spinnerSentido;
    Database db;

    String nombreEstacion;
    /**
     * The branch listener fills indiceEstacion and cantidadEstaciones; the direction listener then
     * reads them to work out the direction.
     */
    int idEstacion, indiceEstacion, cantidadEstaciones, mAppWidgetId;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // onCreate reads both back from these keys after recreation.
        savedInstanceState.putInt("idEstacion", idEstacion);
        savedInstanceState.putInt("mAppWidgetId", mAppWidgetId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_configurar_paso2);

        ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null)
        {
            actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.titulo_sofse));
        }

        db=new Database(getApplicationContext());
        spinnerRamales=findViewById(R.id.spinner_ramales_widget);
        spinnerSentido=findViewById(R.id.spinner_sentido_widget);
        Button btnAgregarWidget = findViewById(R.id.btnAgregarWidget);

        if (savedInstanceState!=null)
        {
            idEstacion=savedInstanceState.getInt("idEstacion");
            mAppWidgetId=savedInstanceState.getInt("mAppWidgetId");
        }
        else {
            // Both extras default to 0 when they are missing.
            idEstacion = getIntent().getIntExtra("idEstacion", 0);
            mAppWidgetId = getIntent().getIntExtra("mAppWidgetId", 0);
        }
        Cursor estacion =  db.getEstacion(idEstacion);
        // Reads the first row without checking moveToFirst's result, so the station id must exist
        // in the database.
        estacion.moveToFirst();
        nombreEstacion=estacion.getString(estacion.getColumnIndex("nombre"));
        estacion.close();
        getSupportActionBar().setTitle(nombreEstacion.toUpperCase());
        getSupportActionBar().setSubtitle("CONFIGURACIÓN DE WIDGET");

        // CursorAdapter reports each row's _id column as the item id, which onItemSelected
        // receives. Flag 0 registers no content observer.
        SimpleCursorAdapter cursorRamales=new SimpleCursorAdapter(getApplicationContext(),R.layout.spinner_item,db.getRamalesPorEstacion(idEstacion),new String[]{"nombre"},new int[]{android.R.id.text1},0);

        spinnerRamales.setAdapter(cursorRamales);
        spinnerRamales.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The row's _id narrowed from long to int. It is stored as the tag that the
                // direction listener, actualizarDatosEstacion and the add button read.
                int idRamal = (int) id;
                spinnerRamales.setTag(idRamal);

                Cursor estacion=db.getEstacion(idEstacion,idRamal);
                estacion.moveToFirst();

                ArrayList<String> cabeceras=new ArrayList<>();

                String nombreUltimaEstacion=estacion.getString(estacion.getColumnIndex("nombre_ultima_estacion"));
                String nombrePrimeraEstacion=estacion.getString(estacion.getColumnIndex("nombre_primera_estacion"));

                indiceEstacion=estacion.getInt(estacion.getColumnIndex("indiceEstacion"));
                cantidadEstaciones=estacion.getInt(estacion.getColumnIndex("cantidad_estaciones"));

                // Builds the direction choices in a fixed order: the last station first, then the
                // first station. A station at index 5 of 10 gets two entries, so position 0 heads
                // to the last station and position 1 to the first. Index 1 of 10 gets only the
                // last station, and index 10 of 10 gets only the first. A one-station branch
                // (index 1 of 1) takes the else path and gets both entries.
                if (indiceEstacion!=1 && indiceEstacion!=cantidadEstaciones)
                {
                    cabeceras.add(nombreUltimaEstacion);
                    cabeceras.add(nombrePrimeraEstacion);
                }
                else
                {
                    if (indiceEstacion==1)
                    {
                        cabeceras.add(nombreUltimaEstacion);
                    }
                    if (indiceEstacion==cantidadEstaciones)
                    {
                        cabeceras.add(nombrePrimeraEstacion);
                    }
                }

                ArrayAdapter<String> cabecerasAdapter=new  ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item,cabeceras);
                spinnerSentido.setAdapter(cabecerasAdapter);
                estacion.close();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerSentido.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A terminal shows a single entry, so the direction is taken from the position of
                // the station rather than from the list position. From the first station the
                // direction is 0 (toward the last station). From the last station it is 1. In the
                // middle the list position already matches this, since position 0 lists the last
                // station. WidgetData reads 0 as heading to the last station and any other value
                // as heading to the first.
                if (indiceEstacion==1){
                    spinnerSentido.setTag(0);
                    actualizarDatosEstacion();
                }
                else if (indiceEstacion==cantidadEstaciones)
                {
                    spinnerSentido.setTag(1);
                    actualizarDatosEstacion();
                }
                else
                {
                    spinnerSentido.setTag(position);
                    actualizarDatosEstacion();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnAgregarWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saves the branch and direction that the spinner listeners last stored in the
                // tags.
                db.insertWidget(mAppWidgetId, idEstacion, (int)spinnerRamales.getTag(), (int)spinnerSentido.getTag());
                Intent resultValue = new Intent();
                setResult(RESULT_OK, resultValue);
                finish();

                // finish() does not end this method, so the update service and its alarm still
                // start here.
                WidgetEstacion.iniciarServicio(getApplicationContext());
            }
        });


    }

    /**
     * Builds WidgetData for the current station, branch and direction, and fills the header text.
     * It then asks the API for live times and fills up to three rows. The rows' views are found by
     * name with the suffixes 1 to 3.
     */
    public void actualizarDatosEstacion()
    {
        WidgetData widgetData = new WidgetData(this, idEstacion, (int)spinnerRamales.getTag(),(int)spinnerSentido.getTag());
        final TextView txtNombreEstacion = findViewById(R.id.txt_estacion);
        final TextView txtUltimaActualizacion = findViewById(R.id.txt_actualizacion);
        final TextView txtDestino = findViewById(R.id.txt_destino);

        txtNombreEstacion.setText(widgetData.nombreEstacion);

        txtDestino.setText("PRÓXIMOS A " + widgetData.nombreEstacionDestino);

        txtUltimaActualizacion.setText("Última actualización: Obteniendo datos");

        // For a terminal, the platform fields are shown before any data arrives.
        if (widgetData.esCabecera)
        {
            for (int j = 1; j <= 3; j++) {
                // getIdentifier resolves names such as txt_anden_1 at runtime and returns 0 when
                // no view id has that name.
                int txtAndenId = getResources().getIdentifier("txt_anden_" + String.valueOf(j), "id", getApplicationContext().getPackageName());
                TextView txtAnden = findViewById(txtAndenId);
                txtAnden.setVisibility(View.VISIBLE);
            }
        }

        // The request body is WidgetData's JSON, which carries the branch, the station index and
        // the 1-based direction.
        AppConnection.getDatosAPI(getApplicationContext(), widgetData.getJsonObject())
                .subscribe(new Observer<ResponseDTO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the earlier rows keep their text; only the status line
                        // changes.
                        Toast.makeText(WidgetConfigurarPaso2.this, "No se pudieron obtener los horarios. Revise su conexión.", Toast.LENGTH_SHORT).show();
                        txtUltimaActualizacion.setText("Última actualización: Sin conexión.");


                    }

                    @Override
                    public void onNext(ResponseDTO objResponse) {


                        // Times of day: hours, minutes and seconds for the update stamp, and hours
                        // and minutes for each departure.
                        DateFormat formatoActualizacion = new SimpleDateFormat("HH:mm:ss");
                        DateFormat formatoSalida = new SimpleDateFormat("HH:mm");
                        txtUltimaActualizacion.setText("Última actualización: " + formatoActualizacion.format(objResponse.fecha_hora));

                        // Only the first station in the response is shown.
                        EstacionDTO estacion = objResponse.estaciones.get(0);

                        for (int j = 1; j <= 3; j++) {
                            int txtAndenId = getResources().getIdentifier("txt_anden_" + String.valueOf(j), "id", getApplicationContext().getPackageName());
                            int txtNumeroId = getResources().getIdentifier("txt_numero_" + String.valueOf(j), "id", getApplicationContext().getPackageName());
                            int txtDemoraId = getResources().getIdentifier("txt_demora_" + String.valueOf(j), "id", getApplicationContext().getPackageName());
                            int txtServicioId = getResources().getIdentifier("txt_servicio_" + String.valueOf(j), "id", getApplicationContext().getPackageName());

                            TextView txtAnden = findViewById(txtAndenId);
                            TextView txtNumero = findViewById(txtNumeroId);
                            TextView txtDemora = findViewById(txtDemoraId);
                            TextView txtServicio = findViewById(txtServicioId);

                            // The response's es_cabecera flag decides this layout, not
                            // widgetData.esCabecera. A terminal shows departures with platform and
                            // status, and other stations show approaching trains.
                            if (estacion.es_cabecera) {
                                txtAnden.setVisibility(View.VISIBLE);

                                ArrayList<DespachoDTO> salidas = estacion.salidas.getTodos();

                                // Rows beyond the list's size are not cleared, so they keep their
                                // previous text.
                                if (salidas.size()>=j) {
                                    DespachoDTO salida = salidas.get(j - 1);

                                    txtNumero.setText(formatoSalida.format(salida.fecha_hora));
                                    txtAnden.setText(salida.anden);
                                    txtDemora.setText(salida.estado);
                                    txtServicio.setText(salida.tipo_servicio);

                                }
                            } else {
                                txtAnden.setVisibility(View.GONE);

                                ArrayList<FormacionDTO> intermedias = estacion.intermedias.getTodos();

                                if (intermedias.size()>=j)
                                {
                                    FormacionDTO intermedia=intermedias.get(j-1);
                                    // Approaching trains have no clock time, so the row shows its
                                    // ordinal, 1 to 3.
                                    txtNumero.setText(String.valueOf(j));
                                    txtDemora.setText(intermedia.getMinutosFormateado());
                                    txtServicio.setText(intermedia.tipo_servicio);
                                }
                            }
                        }


                    }
                });


    }

}
