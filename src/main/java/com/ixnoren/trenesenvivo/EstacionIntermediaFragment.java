/*
 * Shows, for one intermediate station, up to three upcoming trains in each direction with their
 * service type and minutes, plus an optional alert and the time of the last update, kept current
 * by polling. The Runnable actualizarDatos sends datosVivo's JSON to AppConnection.getDatosAPI; on
 * a response, mostrarDatos redraws the rows and the next poll is scheduled 20 s later, or 3 s
 * later after an error. setUserVisibleHint, onStart and cargarDatos start the loop by posting to
 * mHandler, and hiding the page or onStop clears and nulls mHandler, which ends it.
 * reestablecerCampos resets every row to placeholders and needs datosVivo set first.
 */
package com.ixnoren.trenesenvivo;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnoren.trenesenvivo.DTO.TiemposDTO.EstacionDTO;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.FormacionDTO;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.ResponseDTO;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import rx.Subscriber;

public class EstacionIntermediaFragment extends Fragment {
    /**
     * Drives polling; while it is null the subscriber callbacks skip rescheduling, so a null
     * handler means the refresh loop is stopped.
     */
    private Handler mHandler = new Handler();
    /**
     * Station data used both for the request body and for the destination headings; set by
     * cargarDatos or taken from EstacionActivity on restore, and it must be non-null before
     * reestablecerCampos or a poll runs.
     */
    DatosVivo datosVivo;

    private Runnable actualizarDatos = new Runnable() {
        @Override
        public void run() {
            // Clears any pending post first, so after this run and its callback at most one
            // refresh stays queued, even when onStart, setUserVisibleHint and cargarDatos have
            // each posted one.
            mHandler.removeCallbacksAndMessages(null);

            // The callbacks test mHandler for null because the page may have been hidden or
            // stopped while the request was in flight; skipping the repost then ends the loop.
            AppConnection.getDatosAPI(getContext(), datosVivo.getJsonObject()).subscribe(new Subscriber<ResponseDTO>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // retry sooner after a failed request
                    if(mHandler!=null) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(actualizarDatos, 3 * 1000);
                    }
                }

                @Override
                public void onNext(ResponseDTO objResponse) {
                    mostrarDatos(objResponse);

                    if(mHandler!=null) {
                        mHandler.removeCallbacksAndMessages(null);
                        // 20 * 1000 ms gives a 20 s refresh interval after a successful response,
                        // against 3 s after an error.
                        mHandler.postDelayed(actualizarDatos, 20 * 1000);
                    }
                }
            });
        }
    };

    /**
     * setRetainInstance(true) keeps this instance and its fields when the host activity is
     * recreated for a configuration change.
     */
    public EstacionIntermediaFragment() {
        // Required empty public constructor
        setRetainInstance(true);
    }
    
    /**
     * Creates an instance with no data; cargarDatos has to supply datosVivo before the view is
     * built.
     */
    public static EstacionIntermediaFragment newInstance() {
        return new EstacionIntermediaFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_estacion_intermedia, container, false);


        // On restore, datosVivo is taken from the host, so this fragment must be hosted by
        // EstacionActivity. Otherwise cargarDatos must run before the view is created, because
        // reestablecerCampos reads datosVivo.
        if(savedInstanceState!=null) {
            EstacionActivity estacionActivity = (EstacionActivity) getActivity();
            datosVivo = estacionActivity.datosVivo;
        }


        // Starts the new view with placeholders and destination headings until the first response
        // arrives.
        reestablecerCampos(view);
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming the shown page starts polling at once; leaving it removes pending posts and
        // nulls mHandler, so a request already in flight won't reschedule.
        if (isVisibleToUser) {
            if(mHandler==null) {
                mHandler = new Handler();
            }
            mHandler.post(actualizarDatos);
        }else{
            if(mHandler!=null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }

    }

    @Override
    public void onStop() {
        // Same stop as when the page is hidden; onStart restarts polling only for the page the
        // user sees.
        if(mHandler!=null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onStop();
    }

    @Override
    public void onStart(){
        super.onStart();
        // A page the pager keeps started but does not show waits for setUserVisibleHint.
        if(!getUserVisibleHint()) {
            return;
        }
        if(mHandler==null) {
            mHandler = new Handler();
        }
        mHandler.post(actualizarDatos);
    }

    public void cargarDatos(DatosVivo datosVivo){
        this.datosVivo = datosVivo;

        // When not visible, the data is only stored; the next onCreateView, onStart or
        // setUserVisibleHint(true) picks it up.
        if(isVisible()){
            // Resets the rows and headings right away so the previous data isn't left on screen
            // while the new request runs.
            reestablecerCampos(getView());
            if(mHandler==null) {
                mHandler = new Handler();
            }
            mHandler.post(actualizarDatos);
        }
    }

    //interface fragment
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private void reestablecerCampos(View view){
        // Does nothing without a view. Row views are found by building their id names and
        // resolving them with getIdentifier, e.g. j = 2 gives txt_asc_servicio_2; the layout must
        // define all six ids for each of j = 1..3, because every lookup result is used without a
        // null check.
        if(view!=null){
            for (int j = 1; j <= 3; j++)
            {
                //Resolve the id and type to a resource id (will be 0 if fails)
                String txtIdAscServicio = "txt_asc_servicio_" + String.valueOf(j);
                String txtIdAscDemora = "txt_asc_demora_" + String.valueOf(j);

                String txtIdDescServicio = "txt_desc_servicio_" + String.valueOf(j);
                String txtIdDescDemora = "txt_desc_demora_" + String.valueOf(j);

                String linearAscIntermediaString = "intermedia_asc_" + String.valueOf(j);
                String linearDescIntermediaString = "intermedia_desc_" + String.valueOf(j);


                int txtViewAscServicioId = getResources().getIdentifier(txtIdAscServicio, "id", getContext().getPackageName());
                int txtViewAscDemoraId = getResources().getIdentifier(txtIdAscDemora, "id", getContext().getPackageName());

                int txtViewDescServicioId = getResources().getIdentifier(txtIdDescServicio, "id", getContext().getPackageName());
                int txtViewDescDemoraId = getResources().getIdentifier(txtIdDescDemora, "id", getContext().getPackageName());

                int linearAscIntermediaID = getResources().getIdentifier(linearAscIntermediaString, "id", getContext().getPackageName());
                int linearDescIntermediaID = getResources().getIdentifier(linearDescIntermediaString, "id", getContext().getPackageName());


                TextView txtServicio = view.findViewById(txtViewAscServicioId);
                TextView txtDemora = view.findViewById(txtViewAscDemoraId);
                LinearLayout linearIntermedia = view.findViewById(linearAscIntermediaID);
                txtDemora.setText("-");
                txtServicio.setText("-");
                linearIntermedia.setTag(null);


                txtServicio = view.findViewById(txtViewDescServicioId);
                txtDemora = view.findViewById(txtViewDescDemoraId);
                linearIntermedia = view.findViewById(linearDescIntermediaID);
                txtDemora.setText("-");
                txtServicio.setText("-");
                linearIntermedia.setTag(null);

            }
            TextView txtUltimaActualizacion = view.findViewById(R.id.ultimaActualizacion);
            txtUltimaActualizacion.setText("Obteniendo datos...");

            TextView txtDestino1 = view.findViewById(R.id.txt_destino1);
            TextView txtDestino2 = view.findViewById(R.id.txt_destino2);

            // datosVivo must be non-null here; the two headings name the first and last station,
            // upper-cased with the default locale.
            txtDestino1.setText("PRÓXIMOS TRENES A " + datosVivo.nombrePrimeraEstacion.toUpperCase());
            txtDestino2.setText("PRÓXIMOS TRENES A " + datosVivo.nombreUltimaEstacion.toUpperCase());

            TextView txtAlerta = view.findViewById(R.id.txtAlerta);
            txtAlerta.setVisibility(View.GONE);
        }

    }

    public void mostrarDatos(ResponseDTO datos){

        // A missing view or a null response leaves the screen unchanged.
        if(getView()!=null){
            if(datos!=null){
                // Resets everything first so the alert starts hidden and rows this response
                // doesn't fill go back to "-" with a null tag.
                reestablecerCampos(getView());
                TextView txtUltimaActualizacion = getView().findViewById(R.id.ultimaActualizacion);

                DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                // The time shown comes from the response's fecha_hora, not from the device clock.
                String dateString = df.format(datos.fecha_hora);
                txtUltimaActualizacion.setText(dateString);

                //ALERTAS

                TextView txtAlerta = getView().findViewById(R.id.txtAlerta);
                // Only the first station of the response is read, so estaciones must hold at least
                // one entry.
                EstacionDTO estacion = datos.estaciones.get(0);

                // A missing alert or an empty message hides the banner; otherwise the message is
                // rendered as HTML.
                if(estacion.alerta!=null){
                    if(estacion.alerta.mensaje.equals("")){
                        txtAlerta.setVisibility(View.GONE);
                    }else{
                        txtAlerta.setText(Html.fromHtml(estacion.alerta.mensaje));
                        txtAlerta.setVisibility(View.VISIBLE);
                    }
                }else{
                    txtAlerta.setVisibility(View.GONE);
                }

                ArrayList<FormacionDTO> ascendentes = estacion.intermedias.getAscendentes();
                ArrayList<FormacionDTO> descendentes = estacion.intermedias.getDescendentes();

                // Slot j (1..3) shows list element j-1. Slots past the end of a list are not
                // written here; reestablecerCampos, called above, has reset them.
                for (int j = 1; j <= 3; j++)
                {
                    //Resolve the id and type to a resource id (will be 0 if fails)
                    String txtIdAscServicio = "txt_asc_servicio_" + String.valueOf(j);
                    String txtIdAscDemora = "txt_asc_demora_" + String.valueOf(j);

                    String txtIdDescServicio = "txt_desc_servicio_" + String.valueOf(j);
                    String txtIdDescDemora = "txt_desc_demora_" + String.valueOf(j);

                    String linearAscIntermediaString = "intermedia_asc_" + String.valueOf(j);
                    String linearDescIntermediaString = "intermedia_desc_" + String.valueOf(j);


                    int txtViewAscServicioId = getResources().getIdentifier(txtIdAscServicio, "id", getContext().getPackageName());
                    int txtViewAscDemoraId = getResources().getIdentifier(txtIdAscDemora, "id", getContext().getPackageName());

                    int txtViewDescServicioId = getResources().getIdentifier(txtIdDescServicio, "id", getContext().getPackageName());
                    int txtViewDescDemoraId = getResources().getIdentifier(txtIdDescDemora, "id", getContext().getPackageName());

                    int linearAscIntermediaID = getResources().getIdentifier(linearAscIntermediaString, "id", getContext().getPackageName());
                    int linearDescIntermediaID = getResources().getIdentifier(linearDescIntermediaString, "id", getContext().getPackageName());


                    // For example, with two ascending trains, j = 1 and 2 pass (2 >= 1, 2 >= 2)
                    // and show elements 0 and 1; j = 3 fails and that slot keeps its placeholder.
                    if(ascendentes.size() >= j)
                    {

                        TextView txtServicio = getView().findViewById(txtViewAscServicioId);
                        TextView txtDemora = getView().findViewById(txtViewAscDemoraId);
                        LinearLayout linearIntermedia = getView().findViewById(linearAscIntermediaID);

                        FormacionDTO formacion = ascendentes.get(j-1);

                        txtDemora.setText(formacion.getMinutosFormateado());
                        txtServicio.setText(formacion.tipo_servicio);

                        // The row carries the train it shows; reestablecerCampos sets the tag back
                        // to null.
                        linearIntermedia.setTag(formacion);

                    }

                    // Descending rows follow the same rule independently, so one direction can
                    // fill three slots while the other fills none.
                    if(descendentes.size() >= j)
                    {

                        TextView txtServicio = getView().findViewById(txtViewDescServicioId);
                        TextView txtDemora = getView().findViewById(txtViewDescDemoraId);
                        LinearLayout linearIntermedia = getView().findViewById(linearDescIntermediaID);
                        FormacionDTO formacion = descendentes.get(j-1);


                        txtDemora.setText(formacion.getMinutosFormateado());
                        txtServicio.setText(formacion.tipo_servicio);

                        linearIntermedia.setTag(formacion);

                    }

                }

            }
        }

    }

}
