/*
 * Presenter for the initial screen that stores the view, Glide RequestManager and TrenesApi given
 * to its constructor.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.inicial;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import javax.inject.Inject;

public class InicialPresenter implements Inicial.Presenter {

    private RequestManager requestManager;
    private TrenesApi trenesApi;
    private Inicial.View view;

    @Inject
    public InicialPresenter(Inicial.View view, RequestManager glide, TrenesApi trenesApi) {
        this.view = view;
        this.requestManager = glide;
        this.trenesApi = trenesApi;
    }

}
