/*
 * Declares the five services the app can request from the dependency graph. The Singleton scope
 * ties cached bindings to one component instance, and DaggerServicesComponent implements each
 * getter with a memoized provider.
 */
package com.ixnoren.trenesenvivo.di;

import com.bumptech.glide.RequestManager;
import com.google.firebase.auth.FirebaseAuth;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.modules.GlideModule;
import com.ixnoren.trenesenvivo.di.modules.NetworkModule;
import com.ixnoren.trenesenvivo.di.modules.ServicesModule;
import com.ixnoren.trenesenvivo.services.UtilServices;

import dagger.Component;

import io.objectbox.BoxStore;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ServicesModule.class, GlideModule.class, NetworkModule.class})
public interface ServicesComponent {

    UtilServices getUtilServices();

    RequestManager getGlide();

    TrenesApi getTrenesApi();

    BoxStore getBoxStore();

    FirebaseAuth getFirebaseAuth();

}
