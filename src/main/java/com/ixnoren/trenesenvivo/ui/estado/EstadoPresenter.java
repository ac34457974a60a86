/*
 * Fetches a line's alerts through the Retrofit API and reports to the view. A successful HTTP
 * response goes to mostrarAlertas; both a non-2xx status and a network failure go to mostrarError
 * with the same message. Each call starts a new request, and earlier requests are not cancelled.
 */
package com.ixnoren.trenesenvivo.ui.estado;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.models.AlertaResponse;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EstadoPresenter implements Estado.Presenter{

    Estado.View view;
    private RequestManager requestManager;
    private TrenesApi trenesApi;
    private Context context;

    @Inject
    public EstadoPresenter(Estado.View view, RequestManager requestManager, TrenesApi trenesApi, Context context){
        this.view = view;
        this.requestManager = requestManager;
        this.trenesApi = trenesApi;
        this.context = context;
    }

    @Override
    public void requestAlertas(Integer lineaId) {
        // The call runs asynchronously; on Android, Retrofit delivers callbacks on the main
        // thread, so the view can update widgets directly.
        Call<AlertaResponse> alertaResponseCall = trenesApi.getAlertas(lineaId);
        alertaResponseCall.enqueue(new Callback<AlertaResponse>() {
            @Override
            public void onResponse(Call<AlertaResponse> call, Response<AlertaResponse> response) {
                if (response.isSuccessful()){
                    view.mostrarAlertas(response.body());
                }else{
                    view.mostrarError("Estamos teniendo algunos problemas. Revisá tu conexión.");
                }
            }

            @Override
            public void onFailure(Call<AlertaResponse> call, Throwable t) {
                view.mostrarError("Estamos teniendo algunos problemas. Revisá tu conexión.");
            }
        });
    }
}
