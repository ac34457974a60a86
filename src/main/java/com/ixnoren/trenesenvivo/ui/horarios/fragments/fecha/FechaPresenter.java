/*
 * Holds the fragment's view, a Glide RequestManager and the TrenesApi client, all set once in the
 * constructor; it does nothing beyond storing them.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.fecha;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import javax.inject.Inject;

public class FechaPresenter implements Fecha.Presenter {
    private RequestManager requestManager;
    private TrenesApi trenesApi;
    private Fecha.View view;

    @Inject
    public FechaPresenter(Fecha.View view, RequestManager requestManager, TrenesApi trenesApi) {
        this.view = view;
        this.requestManager = requestManager;
        this.trenesApi = trenesApi;
    }

}
