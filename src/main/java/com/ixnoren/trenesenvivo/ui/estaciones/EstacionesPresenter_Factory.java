/*
 * Builds presenters straight from the constructor, resolving the view, API client, store and
 * context providers on every get(). Unlike the module factory, it needs a provider for the view
 * itself. It has no null check, since a constructor cannot return null.
 */
package com.ixnoren.trenesenvivo.ui.estaciones;

import android.content.Context;

import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class EstacionesPresenter_Factory implements Factory<EstacionesPresenter> {
    private final Provider<Estaciones.View> viewProvider;

    private final Provider<TrenesApi> trenesApiProvider;

    private final Provider<BoxStore> boxStoreProvider;

    private final Provider<Context> contextProvider;

    public EstacionesPresenter_Factory(
            Provider<Estaciones.View> viewProvider,
            Provider<TrenesApi> trenesApiProvider,
            Provider<BoxStore> boxStoreProvider,
            Provider<Context> contextProvider) {
        this.viewProvider = viewProvider;
        this.trenesApiProvider = trenesApiProvider;
        this.boxStoreProvider = boxStoreProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public EstacionesPresenter get() {
        // Nothing is cached, so each call creates a new presenter.
        return provideInstance(viewProvider, trenesApiProvider, boxStoreProvider, contextProvider);
    }

    public static EstacionesPresenter provideInstance(
            Provider<Estaciones.View> viewProvider,
            Provider<TrenesApi> trenesApiProvider,
            Provider<BoxStore> boxStoreProvider,
            Provider<Context> contextProvider) {
        // Providers are resolved in argument order at call time.
        return new EstacionesPresenter(viewProvider.get(), trenesApiProvider.get(), boxStoreProvider.get(), contextProvider.get());
    }

    public static EstacionesPresenter_Factory create(
            Provider<Estaciones.View> viewProvider,
            Provider<TrenesApi> trenesApiProvider,
            Provider<BoxStore> boxStoreProvider,
            Provider<Context> contextProvider) {
        return new EstacionesPresenter_Factory(viewProvider, trenesApiProvider, boxStoreProvider, contextProvider);
    }

    /**
     * Builds a presenter from plain values, without going through providers.
     */
    public static EstacionesPresenter newEstacionesPresenter(
            Estaciones.View view, TrenesApi trenesApi, BoxStore boxStore, Context context) {
        return new EstacionesPresenter(view, trenesApi, boxStore, context);
    }
}
