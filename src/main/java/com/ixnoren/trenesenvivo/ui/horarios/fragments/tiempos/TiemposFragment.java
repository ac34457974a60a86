/*
 * Shows live or scheduled train times between two stations. Stations, lines and an optional search
 * request come from the arguments, and onCreate injects a presenter. onResume posts a runnable
 * that asks the presenter for times. The presenter replies through mostrarTiempos, mostrarGrupos
 * or mostrarError, which swap the list's adapter; when no search request is set, they re-post the
 * runnable ten seconds later. That makes a polling loop, which onPause stops by clearing the
 * handler. Row, share and header taps open detail, share or map screens that carry the same
 * stations and lines, and the host activity must implement Horarios.InteractionListener.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.tiempos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.adroitandroid.chipcloud.FlowLayout;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.adapters.DummyAdapter;
import com.ixnoren.trenesenvivo.adapters.HorariosAdapter;
import com.ixnoren.trenesenvivo.adapters.sections.HorarioSection;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.models.BuscarItinerarioRequest;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.Group;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.models.RamalDetalle;
import com.ixnoren.trenesenvivo.models.TipoServicio;
import com.ixnoren.trenesenvivo.ui.detalle.DetalleActivity;
import com.ixnoren.trenesenvivo.ui.horarios.Horarios;
import com.ixnoren.trenesenvivo.ui.horarios.mapa.MapaActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.parceler.Parcels;

public class TiemposFragment extends Fragment implements Tiempos.View{
    private static final String TAG = "TiemposFragment";
    private static final String ESTACION_DESDE = "estacionDesde";
    private static final String ESTACION_HASTA = "estacionHasta";
    private static final String LISTA_LINEAS = "listaLineas";
    private static final String CALENDAR_REQUEST = "calendarRequest";
    /**
     * Delay between polls, turned into 10,000 ms through TimeUnit; mostrarError uses its own
     * literal 10 * 1000, so changing this constant alone leaves the error retry delay as it is.
     */
    private static final long SEGUNDOS_ACTUALIZAR = 10;
    /**
     * Host activity, set in onAttach and nulled in onDetach; onCreate and onCreateView call it
     * without a null check, so they rely on onAttach having run first.
     */
    private Horarios.InteractionListener mListener;
    @Inject
    TiemposPresenter tiemposPresenter;
    @BindView(R.id.recycler_horarios)
    RecyclerView recyclerView;
    @BindView(R.id.layout_programado)
    ConstraintLayout layoutProgramado;
    @BindView(R.id.btn_editar)
    FloatingActionButton btnEditar;
    @BindView(R.id.constrain_no_trenes)
    ConstraintLayout layoutNoTrenes;
    @BindView(R.id.txt_fecha)
    TextView txtFecha;
    @BindView(R.id.chip_cloud)
    ChipCloud chipCloud;
    /**
     * The four fields below are filled from the arguments in onCreate. A null
     * buscarItinerarioRequest means live mode, with polling and pull-to-refresh; a non-null one
     * means scheduled mode, with a date banner and no repeat.
     */
    Estacion estacionDesde;
    Estacion estacionHasta;
    HorariosAdapter horariosAdapter;
    LinearLayoutManager linearLayoutManager;
    List<LineaSimple> listaLineas;
    BuscarItinerarioRequest buscarItinerarioRequest;
    /**
     * Every post of runnableGetTiempos is preceded by removeCallbacks on this handler, so at most
     * one fetch is queued at any time.
     */
    Handler mHandler = new Handler();
    /**
     * Each run asks for a single fetch; repetition comes only from the reply callbacks re-posting
     * this runnable.
     */
    Runnable runnableGetTiempos = new Runnable() {
        @Override
        public void run() {
            // A fetch re-posted by a reply that came after onPause is dropped, ending that chain.
            if (isResumed())
                tiemposPresenter.getTiempos(estacionDesde, estacionHasta, listaLineas, buscarItinerarioRequest);
        }
    };


    // Factory
    public static TiemposFragment newInstance(Estacion estacionDesde, Estacion estacionHasta, List<LineaSimple> listaLineas){
        // Leaves CALENDAR_REQUEST unset, so buscarItinerarioRequest is null after onCreate and the
        // fragment runs in live polling mode.
        TiemposFragment fragment = new TiemposFragment();
        Bundle args = new Bundle();
        args.putParcelable(ESTACION_DESDE, Parcels.wrap(estacionDesde));
        args.putParcelable(ESTACION_HASTA, Parcels.wrap(estacionHasta));
        args.putParcelable(LISTA_LINEAS, Parcels.wrap(listaLineas));
        fragment.setArguments(args);
        return fragment;
    }

    public static TiemposFragment newInstance(Estacion estacionDesde, Estacion estacionHasta,
                                               List<LineaSimple> listaLineas, BuscarItinerarioRequest request){
        // Adds the request, which puts the fragment in scheduled mode: the date banner is shown,
        // nothing is polled, no refresh listener is registered and errors reopen the date picker.
        TiemposFragment fragment = new TiemposFragment();
        Bundle args = new Bundle();
        args.putParcelable(ESTACION_DESDE, Parcels.wrap(estacionDesde));
        args.putParcelable(ESTACION_HASTA, Parcels.wrap(estacionHasta));
        args.putParcelable(CALENDAR_REQUEST, Parcels.wrap(request));
        args.putParcelable(LISTA_LINEAS, Parcels.wrap(listaLineas));
        fragment.setArguments(args);
        return fragment;
    }
    public TiemposFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null and the first fetch receives null stations.
        if (getArguments() != null) {
            estacionDesde = Parcels.unwrap(getArguments().getParcelable(ESTACION_DESDE));
            estacionHasta = Parcels.unwrap(getArguments().getParcelable(ESTACION_HASTA));
            listaLineas = Parcels.unwrap(getArguments().getParcelable(LISTA_LINEAS));
            buscarItinerarioRequest = Parcels.unwrap(getArguments().getParcelable(CALENDAR_REQUEST));
        }
        // Builds the component from the application-wide ServicesComponent and a TiemposModule
        // that binds this fragment as the view, then injects tiemposPresenter; this must finish
        // before onResume posts the first fetch.
        TrenesApplication application = (TrenesApplication) getActivity().getApplication();
        ServicesComponent servicesComponent = application.getServicesComponent();
        // Esto esta bien o debria quedar en otro lado?

        DaggerTiemposComponent.builder()
                .servicesComponent(servicesComponent)
                .tiemposModule(new TiemposModule(this))
                .activityModule(new ActivityModule(getActivity()))
                .build()
                .inject(this);
        // Created here, before onCreateView calls setRecyclerView and mostrarTiempos installs
        // horariosAdapter.
        linearLayoutManager = new LinearLayoutManager(getContext());
        horariosAdapter = new HorariosAdapter(getContext());

        // Si no hay objecto de fecha seleccionada pone escucha al refresh, sino no hace falta
        if(buscarItinerarioRequest == null){
            // A pull-to-refresh cancels the pending delayed fetch and posts one at once, then
            // stops the spinner straight away instead of waiting for the reply.
            mListener.setRefreshListener(new Horarios.RefreshListener() {
                @Override
                public void onRefreshListener() {
                    if (mHandler!= null && runnableGetTiempos != null) {
                        mHandler.removeCallbacks(runnableGetTiempos);
                        mHandler.post(runnableGetTiempos);
                    }
                    mListener.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds the @BindView fields; every view access below depends on this call coming first.
        View view = inflater.inflate(R.layout.fragment_tiempos, container, false);
        // Binden las vistas
        ButterKnife.bind(this, view);
        // Seteamos el chip cloud y su recycler view
        chipCloud.setVisibility(View.GONE);
        setChipCloud();
        setRecyclerView();
        // Placeholder rows stay until the first reply replaces the adapter.
        mostrarLoading();
        // Editamos el toolbar
        mListener.setToolbarCanDrag(true);
        // Both start hidden; in scheduled mode the block below then shows the banner with the
        // request's description.
        layoutProgramado.setVisibility(View.GONE);
        layoutNoTrenes.setVisibility(View.GONE);

        // Si hay fecha seleccionada de busqueda
        if(buscarItinerarioRequest != null){
            layoutProgramado.setVisibility(View.VISIBLE);
            txtFecha.setText(buscarItinerarioRequest.getDescripcion());
        }

        /**
         *  On Click Listeners
         */
        btnEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.showSelectorFecha();
            }
        });
        // ToDo Color fragment
        mListener.setupFragmentColor(R.color.white);
        return view;
    }


    /**
     * Chip 0 is "Ramal" and chip 1 is "Tipo de Servicio"; the index checks in chipSelected and
     * chipDeselected depend on this addChip order.
     */
    private void setChipCloud(){
        chipCloud.addChip("Ramal");
        chipCloud.addChip("Tipo de Servicio");
        chipCloud.setGravity(FlowLayout.Gravity.LEFT);
        chipCloud.setChipListener(new ChipListener() {
            @Override
            public void chipSelected(int index) {
                // The dialog can't be cancelled, so it closes only through "Cerrar"; the chip
                // stays selected until it is deselected, which clears the filter.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setCancelable(false);
                if(index==0){
                    builder.setTitle("Ramal");
                    final List<RamalDetalle> ramales = horariosAdapter.getRamales();
                    // With no branches, no dialog is built and no filter is set.
                    if(ramales.size()>0){
                        // Labels keep the order of ramales, so the dialog's "which" indexes the
                        // list directly: with three branches, choosing item 2 filters by
                        // ramales.get(2).
                        String[] strings = new String[ramales.size()];
                        int i=0;
                        for (RamalDetalle ramalDetalle : ramales) {
                            strings[i] = ramalDetalle.getCabeceraInicial() + " - " + ramalDetalle.getCabeceraFinal();
                            i++;
                        }

                        builder.setSingleChoiceItems(strings, 0, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                horariosAdapter.setFilterRamal(ramales.get(which));
                            }
                        });

                        // The dialog opens with item 0 checked, so the filter is set to that
                        // branch before any tap, matching what the dialog shows.
                        horariosAdapter.setFilterRamal(ramales.get(0));

                        builder.setPositiveButton("Cerrar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });


                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
                if(index==1) {
                    builder.setTitle("Tipo de Servicio");
                    // Same flow as the branch chip, using the adapter's service types and each
                    // type's name as the label.
                    final List<TipoServicio> tipoServicios = horariosAdapter.getTipoServicios();
                    if(tipoServicios.size()>0){
                        String[] strings = new String[tipoServicios.size()];
                        int i=0;
                        for (TipoServicio tipoServicio : tipoServicios) {
                            strings[i] = tipoServicio.getNombre();
                            i++;
                        }
                        builder.setSingleChoiceItems(strings, 0, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                horariosAdapter.setFilterTipoServicio(tipoServicios.get(which));
                            }
                        });
                        // Item 0 is checked in the dialog, so its filter applies at once.
                        horariosAdapter.setFilterTipoServicio(tipoServicios.get(0));

                        builder.setPositiveButton("Cerrar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
            }

            // Deselecting clears only that chip's filter; null means the adapter applies no filter
            // of that kind.
            @Override
            public void chipDeselected(int i) {
                if(i==0) {
                    horariosAdapter.setFilterRamal(null);
                }
                if(i==1) {
                    horariosAdapter.setFilterTipoServicio(null);
                }
            }
        });
    }

    private void setRecyclerView(){
        // Seteamos el layout manager de la lista
        recyclerView.setLayoutManager(linearLayoutManager);
        // Desactivamos el nested scroll para que la recyclerview acompañe el scroll del nest scroll view
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Fails fast when the host can't supply the toolbar, error and date-picker callbacks this
     * fragment needs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Horarios.InteractionListener) {
            mListener = (Horarios.InteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement Horarios.InteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reply callbacks check mListener for null, so replies that arrive after detach skip host
        // calls.
        mListener = null;
    }

    /**
     * Ten rows of the loading layout, not clickable while they show.
     */
    public void mostrarLoading() {
        DummyAdapter adapter = new DummyAdapter(R.layout.list_item_horario_loading, 10);
        recyclerView.setClickable(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first and then posting runs a fresh fetch on every resume, including the first,
        // and restarts the polling chain.
        mHandler.removeCallbacks(runnableGetTiempos);
        mHandler.post(runnableGetTiempos);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears every queued run; a reply still in flight may post again, but the runnable's
        // isResumed check drops that run.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Shared by horariosAdapter and every HorarioSection. A row tap opens DetalleActivity with the
     * stations, request, lines and the tapped horario under the string keys below.
     */
    HorariosAdapter.OnItemClickListener clickListener = new HorariosAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(Horario horario) {
            Intent intent = new Intent(getActivity(), DetalleActivity.class);
            intent.putExtra("desde", Parcels.wrap(estacionDesde));
            intent.putExtra("hasta", Parcels.wrap(estacionHasta));
            intent.putExtra("buscarItinerarioRequest", Parcels.wrap(buscarItinerarioRequest));
            intent.putExtra("lineas", Parcels.wrap(listaLineas));
            intent.putExtra("horario", Parcels.wrap(horario));
            startActivity(intent);
        }

        @Override
        public void onShareItemClick(Horario horario) {
            // Sends plain text through a chooser, with subject and body taken from the horario.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, horario.getSubjectCompartir(getContext()));
            share.putExtra(Intent.EXTRA_TEXT, horario.getTextoCompartir(getContext()));
            startActivity(Intent.createChooser(share, getResources().getString(R.string.compartir_viaje)));
        }

        @Override
        public void onMapaItemClick(Horario horario, View v, View vCabecera) {
            startMapaReveal(v, vCabecera, horario);
        }
    };

    /**
     * A group header tap opens the map with that header's cabeceraFinalId and centres the reveal
     * on the header view.
     */
    HorarioSection.OnHeaderClickListener headerClickListener = (cabeceraFinalId, view) -> startMapaReveal(cabeceraFinalId, view);


    /**
     * Reveal X is vCabecera's horizontal centre. Reveal Y is vCabecera's vertical centre plus v's
     * vertical centre (offsetY holds the latter). For example, v at y=300 with height 100 and
     * vCabecera at y=20 with height 40 give 40 + 350 = 390.
     */
    private void startMapaReveal(View v, View vCabecera, Horario horario){
        int offsetY = (int)(v.getY() + (v.getHeight() / 2));
        int startxoffset = (int)(vCabecera.getX() + (vCabecera.getWidth() / 2));
        int startYoffset = (int)(vCabecera.getY() + (vCabecera.getHeight()/2));
        startYoffset = startYoffset + offsetY;
        Intent intent = new Intent(getContext(), MapaActivity.class);
        intent.putExtra("horario", Parcels.wrap(horario));
        intent.putExtra("desde", Parcels.wrap(estacionDesde));
        intent.putExtra("hasta", Parcels.wrap(estacionHasta));
        intent.putExtra("lineas", Parcels.wrap(listaLineas));
        // Only with no destination station and a known final terminus does the map get that
        // terminus id and a limit of 3.
        if(estacionHasta == null && horario.servicio.getCabeceraFinal() != null) {
            // ToDo Poner los ids de los dos valores
            intent.putExtra("cabeceraFinalId", horario.servicio.getCabeceraFinal().getId());
            intent.putExtra("limit", 3);
        }
        intent.putExtra("EXTRA_CIRCULAR_REVEAL_X", startxoffset);
        intent.putExtra("EXTRA_CIRCULAR_REVEAL_Y", startYoffset);
        ActivityCompat.startActivity(getContext(), intent, null);
        // Turns off the default activity transition.
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Centres the reveal on the header itself: a header at x=0 with width 200 gives X=100. It
     * always sends cabeceraFinalId and limit 3, whatever estacionHasta holds.
     */
    private void startMapaReveal(Integer cabeceraFinalId,  View v){
        int startX = (int)(v.getX() + v.getWidth()/2);
        int startY = (int) (v.getY() + v.getHeight()/2);
        Intent intent = new Intent(getContext(), MapaActivity.class);
        intent.putExtra("desde", Parcels.wrap(estacionDesde));
        intent.putExtra("hasta", Parcels.wrap(estacionHasta));
        intent.putExtra("lineas", Parcels.wrap(listaLineas));
        intent.putExtra("cabeceraFinalId", cabeceraFinalId);
        intent.putExtra("limit", 3);
        intent.putExtra("EXTRA_CIRCULAR_REVEAL_X", startX);
        intent.putExtra("EXTRA_CIRCULAR_REVEAL_Y", startY);
        ActivityCompat.startActivity(getContext(), intent, null);
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void mostrarTiempos(List<Horario> listaHorarios) {
        // A successful reply hides the error bar left by an earlier failure.
        if(mListener!=null) {
            mListener.ocultarError();
        }
        if(listaHorarios.size()>0) {
            horariosAdapter.setHorarios(listaHorarios);
            horariosAdapter.setOnItemClickListener(clickListener);
            layoutNoTrenes.setVisibility(View.GONE);
            recyclerView.setClickable(true);
            recyclerView.setAdapter(horariosAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            chipCloud.setVisibility(View.VISIBLE);
            // Cada 10 segundos se actualiza, si llamo un nuevo intent éste se cancelará sin volver a llamarse
            // Si es programado no repetimos
            if(buscarItinerarioRequest == null) {
                mHandler.removeCallbacks(runnableGetTiempos);
                mHandler.postDelayed(runnableGetTiempos, TimeUnit.SECONDS.toMillis(SEGUNDOS_ACTUALIZAR));
            }
        } else {
            chipCloud.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            layoutNoTrenes.setVisibility(View.VISIBLE);
            if(buscarItinerarioRequest == null) {
                mHandler.removeCallbacks(runnableGetTiempos);
                mHandler.postDelayed(runnableGetTiempos, TimeUnit.SECONDS.toMillis(SEGUNDOS_ACTUALIZAR));
            }
        }

    }

    @Override
    public void mostrarGrupos(List<Group<Horario>> grupos) {
        if(mListener!=null) {
            mListener.ocultarError();
        }
        if(grupos == null) {
            Log.d(TAG, "Grupos vacios");
            chipCloud.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            layoutNoTrenes.setVisibility(View.VISIBLE);
            if(buscarItinerarioRequest == null) {
                mHandler.removeCallbacks(runnableGetTiempos);
                mHandler.postDelayed(runnableGetTiempos, TimeUnit.SECONDS.toMillis(SEGUNDOS_ACTUALIZAR));
            }
            return;
        }
        if(grupos.size() == 0) {
            Log.d(TAG, "Grupos vacios");
            chipCloud.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            layoutNoTrenes.setVisibility(View.VISIBLE);
            if(buscarItinerarioRequest == null) {
                mHandler.removeCallbacks(runnableGetTiempos);
                mHandler.postDelayed(runnableGetTiempos, TimeUnit.SECONDS.toMillis(SEGUNDOS_ACTUALIZAR));
            }
            return;
        }
        SectionedRecyclerViewAdapter adapter = new SectionedRecyclerViewAdapter();
        for(Group<Horario> grupo : grupos){
            HorarioSection section = new HorarioSection(getContext(), grupo);
            section.setOnItemClickListener(clickListener);
            section.setOnHeaderClickListener(headerClickListener);
            adapter.addSection(section);
        }
        layoutNoTrenes.setVisibility(View.GONE);
        chipCloud.setVisibility(View.GONE);
        recyclerView.setClickable(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        // Cada 10 segundos se actualiza, si llamo un nuevo intent éste se cancelará sin volver a llamarse
        // Si es programado no repetimos
        if(buscarItinerarioRequest == null) {
            mHandler.removeCallbacks(runnableGetTiempos);
            mHandler.postDelayed(runnableGetTiempos, TimeUnit.SECONDS.toMillis(SEGUNDOS_ACTUALIZAR));
        }
    }

    @Override
    public void mostrarError(String mensaje) {
        if(buscarItinerarioRequest == null) {
            if (mListener != null) {
                mListener.mostrarError(mensaje, Snackbar.LENGTH_INDEFINITE);
            }
            // Probamos de nuvo en 10 segundos
            mHandler.removeCallbacks(runnableGetTiempos);
            mHandler.postDelayed(runnableGetTiempos, 10 * 1000);
        } else {
            if (mListener != null) {
                mListener.mostrarError(mensaje, Snackbar.LENGTH_INDEFINITE);
                mListener.showSelectorFecha();
            }
        }
    }
}
