/*
 * Holds the main screen's view, a Glide RequestManager and a TrenesApi, all received through its
 * injectable constructor; it adds no methods of its own.
 */
package com.ixnoren.trenesenvivo.ui.main;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;

import javax.inject.Inject;

public class MainPresenter implements Main.Presenter{

    private Main.View view;
    private TrenesApi trenesApi;
    private RequestManager requestManager;

    @Inject
    public MainPresenter(Main.View view, RequestManager requestManager, TrenesApi trenesApi) {
        this.view = view;
        this.requestManager = requestManager;
        this.trenesApi = trenesApi;
    }

}
