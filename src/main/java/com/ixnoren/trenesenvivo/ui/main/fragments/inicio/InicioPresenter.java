/*
 * Asks the API for the list of lines and reports the outcome to the view, which shows either that
 * list or an error. The request runs through Retrofit's enqueue, so requestListadoLineas returns
 * at once and the view is updated later from the callback.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.inicio;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.models.LineaSimple;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InicioPresenter implements Inicio.Presenter {

    /**
     * Set once in the constructor. Both callback paths call into this view when a response or
     * failure arrives.
     */
    private Inicio.View view;
    private RequestManager requestManager;
    private TrenesApi trenesApi;

    @Inject
    public InicioPresenter(Inicio.View view, RequestManager requestManager, TrenesApi trenesApi) {
        this.view = view;
        this.requestManager = requestManager;
        this.trenesApi = trenesApi;
    }

    @Override
    public void requestListadoLineas() {

        trenesApi
                .getLineas()
                .enqueue(new Callback<List<LineaSimple>>() {
                    @Override
                    public void onResponse(Call<List<LineaSimple>> call, Response<List<LineaSimple>> response) {
                        // A success status with a null body also counts as an error, so showLineas
                        // never receives null. A non-2xx status goes to showError as well.
                        if (response.isSuccessful() && response.body() != null) view.showLineas(response.body());
                        else view.showError();
                    }

                    @Override
                    public void onFailure(Call<List<LineaSimple>> call, Throwable t) {
                        // Transport failures and exceptions raised while handling the response end
                        // here. The throwable is dropped and only showError is signalled.
                        view.showError();
                    }
                });

    }

    @Override
    public void requestHorarioCard()
    {

    }
}
