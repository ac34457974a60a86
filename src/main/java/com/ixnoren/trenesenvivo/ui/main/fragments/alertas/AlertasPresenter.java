/*
 * Fetches alerts asynchronously through TrenesApi and reports the outcome to its view. A
 * successful HTTP status passes the body to mostrarAlertas; an error status and a failed call both
 * show the same connection message.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.alertas;

import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.models.AlertaResponse;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlertasPresenter implements Alertas.Presenter {

    private Alertas.View view;
    private TrenesApi trenesApi;

    @Inject
    public AlertasPresenter(Alertas.View view, TrenesApi trenesApi) {
        this.view = view;
        this.trenesApi = trenesApi;
    }

    public void requestAlertas() {

        // enqueue returns at once; Retrofit invokes the callback later, on the main thread on
        // Android by default.
        trenesApi.getAlertas().enqueue(new Callback<List<AlertaResponse>>() {

            @Override
            public void onResponse(Call<List<AlertaResponse>> call, Response<List<AlertaResponse>> response) {

                // isSuccessful means a 2xx code, for example 200; a 404 or a 500 takes the error
                // branch.
                if (response.isSuccessful()) {
                    view.mostrarAlertas(response.body());
                } else {
                    view.mostrarError("Estamos teniendo algunos problemas. Revisá tu conexión.");
                }

            }

            @Override
            public void onFailure(Call<List<AlertaResponse>> call, Throwable t) {
                view.mostrarError("Estamos teniendo algunos problemas. Revisá tu conexión.");
            }

        });

    }

}
