/*
 * Shows map data for a range of stations around the current one, polling every 5 s while the page
 * is visible. The Runnable actualizarDatos requests the range computed from datosVivo through
 * AppConnection.getDatosMapa; each response updates the timestamp, is passed to
 * mapaView.cargarDatos, and re-arms limpiezaHandler, which resets the status label if 15 s pass
 * without a success. Polling stops when hiding or onStop clears and nulls mHandler, and restarts
 * through setUserVisibleHint, cargarDatos or onStart. MapaView.clearData is a static call, so it
 * acts on MapaView's class rather than on the mapaView instance.
 */
package com.ixnoren.trenesenvivo;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import rx.Subscriber;

public class EstacionMapaFragment extends Fragment {

    private TextView txtUltimaActualizacion;
    private Handler mHandler = new Handler();
    /**
     * Kept separate from mHandler so the status reset timer isn't removed by the polling loop's
     * removeCallbacksAndMessages calls.
     */
    private Handler limpiezaHandler = new Handler();
    private MapaView mapaView;

    private DateFormat df;
    private DatosVivo datosVivo;
    private int width;

    public EstacionMapaFragment() {
        // Required empty public constructor
        setRetainInstance(true);
    }

    private Runnable actualizarDatos = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacksAndMessages(null);

            // The requested stretch is bounded by AppGlobal from indiceEstacion and
            // cantidadEstaciones.
            int mapa_desde = AppGlobal.mapa_desde(datosVivo.indiceEstacion);
            int mapa_hasta = AppGlobal.mapa_hasta(datosVivo.indiceEstacion, datosVivo.cantidadEstaciones);

            AppConnection.getDatosMapa(getContext(), datosVivo.idRamal, mapa_desde, mapa_hasta,1307).subscribe(new Subscriber<JSONObject>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if(mHandler!=null) {
                        mHandler.removeCallbacksAndMessages(null);
                        // Errors and successes both repost after 5 s, so the map keeps polling at
                        // one rate.
                        mHandler.postDelayed(actualizarDatos, 5 * 1000);
                    }
                }

                @Override
                public void onNext(JSONObject objResponse) {
                    txtUltimaActualizacion.setText(df.format(new Date()));
                    mapaView.cargarDatos(objResponse);
                    limpiezaHandler.removeCallbacksAndMessages(null);
                    // 3*1000*5 = 15000 ms; each success cancels and re-arms the timer, so the
                    // label reverts to "Obteniendo datos..." only after 15 s without a successful
                    // response.
                    limpiezaHandler.postDelayed(limpiezaRunnable, 3*1000*5);



                    if(mHandler!=null) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(actualizarDatos, 5 * 1000);
                    }
                }
            });
        }
    };

    private Runnable limpiezaRunnable = new Runnable() {
        @Override
        public void run() {
            txtUltimaActualizacion.setText("Obteniendo datos...");
         }
    };

    /**
     * Set by newInstance so the first view built clears MapaView data once; onCreateView resets
     * it, so views recreated later keep the data.
     */
    private boolean limpiarDatos = false;


    public static EstacionMapaFragment newInstance(DatosVivo datos) {
        EstacionMapaFragment fragment = new EstacionMapaFragment();
        fragment.datosVivo = datos;
        fragment.limpiarDatos = true;
        return fragment;
    }

    public void cargarDatos(DatosVivo datosVivo){
        this.datosVivo = datosVivo;

        if(isVisible()){
            if(mHandler==null) {
                mHandler = new Handler();
            }
            // Old data is cleared only once a view exists, before polling for the new datosVivo
            // starts.
            if(mapaView!=null){
                MapaView.clearData();
            }
            mHandler.post(actualizarDatos);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        final View v = inflater.inflate(R.layout.fragment_estacion_mapa, container, false);

        //get width
        ViewTreeObserver vto = v.getViewTreeObserver();
        // Records the root view's width after each layout pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout()
            {
                width = v.getWidth();

            }
        });

        mapaView = v.findViewById(R.id.customMapaView);

        txtUltimaActualizacion = v.findViewById(R.id.txtUltimaActualizacion);
        df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        if(limpiarDatos){
            MapaView.clearData();
            limpiarDatos = false;
        }


        return v;
    }

    //interface fragment
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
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
            // Hiding the page also clears MapaView data once a view exists.
            if(mapaView!=null){
                MapaView.clearData();
            }
        }
    }

    @Override
    public void onStop() {

        if(mHandler!=null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onStop();
    }

    @Override
    public void onStart(){

        super.onStart();

        // The handler is recreated even when no poll is posted here, so later posts from
        // setUserVisibleHint or cargarDatos have a handler.
        if(mHandler==null) {
            mHandler = new Handler();
        }

        // Here polling starts only if the view is already visible and the pager shows it.
        // Otherwise setUserVisibleHint or cargarDatos starts it.
        if(isVisible() && getUserVisibleHint()) {
            mHandler.post(actualizarDatos);
        }

    }

}
