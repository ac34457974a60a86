/*
 * Shows the next three departures from a head station and keeps them current by polling. A Handler
 * runs actualizarDatos, which requests data built from datosVivo through AppConnection and fills
 * the rows with mostrarDatos. It then reschedules itself 20 seconds after a response or 3 seconds
 * after an error. Polling starts only while the tab is visible to the user, from
 * setUserVisibleHint, onStart or cargarDatos. It stops when the tab is hidden or the fragment
 * stops, by clearing the Handler and setting it to null. Each filled row keeps its DespachoDTO as
 * the view tag, and EstacionActivity.click_tiempo reads it on tap.
 */
package com.ixnoren.trenesenvivo;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnoren.trenesenvivo.DTO.TiemposDTO.DespachoDTO;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.EstacionDTO;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.ResponseDTO;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import rx.Subscriber;

/**
 * Fragment que muestra las próximas salidas de una estación cabecera.
 * Use the {@link EstacionCabeceraFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EstacionCabeceraFragment extends Fragment {

    /**
     * Shared by every entry point into polling. A null value means polling is stopped, and the
     * response callbacks check it before rescheduling.
     */
    private Handler mHandler = new Handler();

    /**
     * Set through cargarDatos, or taken from the activity when the view is recreated from saved
     * state.
     */
    DatosVivo datosVivo;

    private OnFragmentInteractionListener mListener;

    /**
     * Retaining the instance keeps datosVivo and the Handler across configuration changes; the
     * view itself is still inflated again.
     */
    public EstacionCabeceraFragment() {
        // Required empty public constructor
        setRetainInstance(true);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment EstacionCabeceraFragment.
     */
    public static EstacionCabeceraFragment newInstance() {
        return new EstacionCabeceraFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Polling runs only while the pager shows this tab. onStart posts a refresh only when the
        // tab is shown.
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            // Recreated here because hiding the tab or stopping the fragment sets it to null.
            if(mHandler == null)
                mHandler = new Handler();
            mHandler.post(actualizarDatos);
        }
        else{
            if(mHandler!=null){
                // Passing null removes every pending post, so no scheduled refresh runs after the
                // tab is hidden.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }
    }

    @Override
    public void onStop(){
        // Same teardown as hiding the tab, so a stopped fragment issues no further requests.
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onStop();
    }
    @Override
    public void onStart(){
        super.onStart();
        // A stopped tab that the user cannot see does not resume polling; it resumes when
        // setUserVisibleHint reports it visible.
        if(!getUserVisibleHint())
            return;
        if(mHandler == null)
            mHandler = new Handler();
        mHandler.post(actualizarDatos);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_estacion_cabecera, container, false);

        // A non-null bundle means the view is being recreated, so the activity's current DatosVivo
        // is picked up.
        if (savedInstanceState != null) {
            // al recrearse, tomamos los datos de la actividad
            EstacionActivity e = (EstacionActivity) getActivity();
            datosVivo = e.datosVivo;
        }
        //además le ponemos un tag a cada linearlayout con un numero
        //para después hacer que la actividad compruebe qué linearlayout fue el reportado
        LinearLayout salida1 = view.findViewById(R.id.cabecera_1);
        LinearLayout salida2 = view.findViewById(R.id.cabecera_2);
        LinearLayout salida3 = view.findViewById(R.id.cabecera_3);

        salida1.setTag(1);
        salida2.setTag(2);
        salida3.setTag(3);

        reestablecerCampos(view);
        return view;
    }
    /**
     * When visible, blanks the rows and posts an immediate refresh for the new data. When not
     * visible, it only stores d, and polling starts later from onStart or setUserVisibleHint.
     */
    public void cargarDatos(DatosVivo d){
        datosVivo = d;
        if(isVisible()){
            reestablecerCampos(getView());
            if(mHandler == null)
                mHandler = new Handler();
            mHandler.post(actualizarDatos);
        }
    }
    /**
     * For rows 1 to 3, builds each view id by name (for row 2, for example, "txt_anden_2") and
     * resolves it in the app package. Each row is reset to "-" with the neutral color and the
     * arrow hidden. A null view is ignored.
     */
    private void reestablecerCampos(View view){
        if(view!=null){
            for (int i = 1; i <= 3; i++) {
                String txtAndenStringID = "txt_anden_" + String.valueOf(i);
                String txtServicioStringID = "txt_servicio_" + String.valueOf(i);
                String txtDestinoStringID = "txt_destino_" + String.valueOf(i);
                String txtEstadoStringID = "txt_estado_" + String.valueOf(i);
                String txtHoraStringID = "txt_hora_" + String.valueOf(i);
                String imgFlechaStringID = "img_flecha_" + String.valueOf(i);


                int txtAndenID = getResources().getIdentifier(txtAndenStringID, "id", getContext().getPackageName());
                int txtServicioID = getResources().getIdentifier(txtServicioStringID, "id", getContext().getPackageName());
                int txtDestinoID = getResources().getIdentifier(txtDestinoStringID, "id", getContext().getPackageName());
                int txtEstadoID = getResources().getIdentifier(txtEstadoStringID, "id", getContext().getPackageName());
                int txtHoraID = getResources().getIdentifier(txtHoraStringID, "id", getContext().getPackageName());
                int imgFlechaID = getResources().getIdentifier(imgFlechaStringID, "id", getContext().getPackageName());

                TextView txtAnden = view.findViewById(txtAndenID);
                TextView txtServicio = view.findViewById(txtServicioID);
                TextView txtDestino = view.findViewById(txtDestinoID);
                TextView txtEstado = view.findViewById(txtEstadoID);
                TextView txtHora = view.findViewById(txtHoraID);
                ImageView imgFlecha = view.findViewById(imgFlechaID);

                txtAnden.setText("-");
                txtServicio.setText("-");
                txtDestino.setText("-");
                txtEstado.setText("-");
                txtHora.setText("-");
                imgFlecha.setVisibility(View.GONE);

                String color = "#C3C3C3";

                txtAnden.setBackgroundColor(Color.parseColor(color));
                txtServicio.setBackgroundColor(Color.parseColor(color));
                txtDestino.setBackgroundColor(Color.parseColor(color));
                txtEstado.setBackgroundColor(Color.parseColor(color));

                String linearCabeceraString = "cabecera_" + String.valueOf(i);
                int linearCabeceraID = getResources().getIdentifier(linearCabeceraString, "id", getContext().getPackageName());
                LinearLayout linearCabecera = view.findViewById(linearCabeceraID);
                linearCabecera.setTag(null); //hay ninguno seleccionado (se marcará en mostrarDatos)
            }
            TextView txtUltimaActualizacion = view.findViewById(R.id.ultimaActualizacion);
            txtUltimaActualizacion.setText("Obteniendo datos...");
            TextView txtAlerta = view.findViewById(R.id.txtAlerta);

            txtAlerta.setVisibility(View.GONE);
        }

    }
    /**
     * Does nothing if the view is gone or the response is null. Every row is reset first, so a row
     * with no matching departure stays blank and untagged.
     */
    public void mostrarDatos(ResponseDTO datos){
        if(getView()!=null && datos!=null){
            reestablecerCampos(getView());
            TextView txtUltimaActualizacion = getView().findViewById(R.id.ultimaActualizacion);
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            // The server timestamp is shown in full, for example as "05/03/2021 14:05:30"-style
            // day/month/year and 24-hour time.
            String reportedDate = df.format(datos.fecha_hora);
            txtUltimaActualizacion.setText(reportedDate);
            TextView txtAlerta = getView().findViewById(R.id.txtAlerta);
            //Tenemos la información disponible. Tomamos la primera estación de la respuesta.
            EstacionDTO estacion = datos.estaciones.get(0);
            //PRIMERO hacemos lo de la alerta
            if (estacion.alerta != null) {
                // An empty message hides the alert; any other message is rendered as HTML.
                if (estacion.alerta.mensaje.equals(""))
                    //si no hay mensaje, oculta la alerta
                    txtAlerta.setVisibility(View.GONE);
                else {
                    //sino, mostrar el mensaje
                    txtAlerta.setText(Html.fromHtml(estacion.alerta.mensaje));
                    txtAlerta.setVisibility(View.VISIBLE);
                }
            } else
                //si no hay objeto alerta, ocultar efecto
                txtAlerta.setVisibility(View.GONE);
            //una vez hecha lo de la alerta, pasamos a repartir las salidas. Si es que hay en este ramal
            ArrayList<DespachoDTO> salidas = estacion.salidas.getTodos();
            //LLENAMOS LOS LINEARLAYOUT
            for (int j = 1; j <= 3; j++) //3 salidas (cabecera)
            {
                // Row j shows departure j-1 from the list. With two departures, rows 1 and 2 are
                // filled and row 3 keeps its reset state.
                boolean operable;
                // Rows past the number of departures are not touched here; reestablecerCampos,
                // called above, has reset them.
                if (salidas.size() >= j) //si existe el índice de ese array
                {
                    DespachoDTO salida = salidas.get(j - 1);
                    //para ir rellenando la información
                    String txtAndenStringID = "txt_anden_" + String.valueOf(j);
                    String txtServicioStringID = "txt_servicio_" + String.valueOf(j);
                    String txtDestinoStringID = "txt_destino_" + String.valueOf(j);
                    String txtEstadoStringID = "txt_estado_" + String.valueOf(j);
                    String txtHoraStringID = "txt_hora_" + String.valueOf(j);
                    String imgFlechaStringID = "img_flecha_" + String.valueOf(j);
                    String linearCabeceraString = "cabecera_" + String.valueOf(j);


                    int txtAndenID = getResources().getIdentifier(txtAndenStringID, "id", getContext().getPackageName());
                    int txtServicioID = getResources().getIdentifier(txtServicioStringID, "id", getContext().getPackageName());
                    int txtDestinoID = getResources().getIdentifier(txtDestinoStringID, "id", getContext().getPackageName());
                    int txtEstadoID = getResources().getIdentifier(txtEstadoStringID, "id", getContext().getPackageName());
                    int txtHoraID = getResources().getIdentifier(txtHoraStringID, "id", getContext().getPackageName());
                    int imgFlechaID = getResources().getIdentifier(imgFlechaStringID, "id", getContext().getPackageName());
                    int linearCabeceraID = getResources().getIdentifier(linearCabeceraString, "id", getContext().getPackageName());

                    //todavía hay disponibles para esta estación. Llenamos la información
                    TextView txtAnden = getView().findViewById(txtAndenID);
                    TextView txtServicio = getView().findViewById(txtServicioID);
                    TextView txtDestino = getView().findViewById(txtDestinoID);
                    TextView txtEstado = getView().findViewById(txtEstadoID);
                    TextView txtHora = getView().findViewById(txtHoraID);
                    ImageView imgFlecha = getView().findViewById(imgFlechaID);
                    LinearLayout linearCabecera = getView().findViewById(linearCabeceraID);

                    txtAnden.setText(salida.anden );
                    txtServicio.setText(salida.tipo_servicio);
                    txtDestino.setText(salida.destino);
                    txtEstado.setText(salida.estado);
                    DateFormat dfSalida = new SimpleDateFormat("HH:mm");
                    // The row shows only hour and minute of the departure time, such as 14:05.
                    String horaSalida = dfSalida.format(salida.fecha_hora);
                    txtHora.setText(horaSalida);
                    //AQUÍ VERIFICAMOS SI ES OPERABLE, para cambiar los colores de los textViews
                    operable = salida.estado.toLowerCase().equals("confirmado") || salida.estado.toLowerCase().equals("en anden");
                    imgFlecha.setVisibility(operable?View.VISIBLE:View.GONE);

                    String color = operable?"#27B389":"#C3C3C3";

                    txtAnden.setBackgroundColor(Color.parseColor(color));
                    txtServicio.setBackgroundColor(Color.parseColor(color));
                    txtDestino.setBackgroundColor(Color.parseColor(color));
                    txtEstado.setBackgroundColor(Color.parseColor(color));

                    // This tag is what EstacionActivity.click_tiempo casts to DespachoDTO when the
                    // row is tapped.
                    linearCabecera.setTag(salida); //guardamos la salida en el tag
                }
            }
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    // consulta los datos en vivo y reprograma la siguiente consulta
    private Runnable actualizarDatos = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacksAndMessages(null);
            AppConnection.getDatosAPI(getContext(),datosVivo.getJsonObject())
                    .subscribe(new Subscriber<ResponseDTO>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            //si hubo error de conexión
                            if(mHandler != null) {
                                mHandler.removeCallbacksAndMessages(null);
                                // After a connection error, retries after a short 3-second delay.
                                mHandler.postDelayed(actualizarDatos, 3 * 1000);
                            }
                        }

                        @Override
                        public void onNext(ResponseDTO objResponse) {
                            // The rows are filled before the next poll is scheduled. mostrarDatos
                            // itself does nothing if the view has already been destroyed.
                            mostrarDatos(objResponse);
                            if(mHandler != null) {
                                mHandler.removeCallbacksAndMessages(null);
                                // After a successful response, the next refresh runs 20 seconds
                                // later.
                                mHandler.postDelayed(actualizarDatos, 20 * 1000);
                            }
                        }
                    });
        }
    };
}
