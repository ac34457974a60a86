/*
 * Creates the presenter on request by pulling the API client, store and context from their
 * providers and handing them to the module's provider method. Static helpers let callers build
 * either the factory itself or a presenter directly from providers or from plain values.
 */
package com.ixnoren.trenesenvivo.ui.estaciones;

import android.content.Context;

import com.ixnoren.trenesenvivo.api.TrenesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class EstacionesModule_PresenterFactory implements Factory<EstacionesPresenter> {
    private final EstacionesModule module;

    private final Provider<TrenesApi> trenesApiProvider;

    private final Provider<BoxStore> boxStoreProvider;

    private final Provider<Context> contextProvider;

    public EstacionesModule_PresenterFactory(
            EstacionesModule module,
            Provider<TrenesApi> trenesApiProvider,
            Provider<BoxStore> boxStoreProvider,
            Provider<Context> contextProvider) {
        this.module = module;
        this.trenesApiProvider = trenesApiProvider;
        this.boxStoreProvider = boxStoreProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public EstacionesPresenter get() {
        // Nothing is cached here, so each get() yields a new presenter.
        return provideInstance(module, trenesApiProvider, boxStoreProvider, contextProvider);
    }

    public static EstacionesPresenter provideInstance(
            EstacionesModule module,
            Provider<TrenesApi> trenesApiProvider,
            Provider<BoxStore> boxStoreProvider,
            Provider<Context> contextProvider) {
        // Providers are resolved in argument order at call time, not when the factory is created.
        return proxyPresenter(module, trenesApiProvider.get(), boxStoreProvider.get(), contextProvider.get());
    }

    public static EstacionesModule_PresenterFactory create(
            EstacionesModule module,
            Provider<TrenesApi> trenesApiProvider,
            Provider<BoxStore> boxStoreProvider,
            Provider<Context> contextProvider) {
        return new EstacionesModule_PresenterFactory(module, trenesApiProvider, boxStoreProvider, contextProvider);
    }

    public static EstacionesPresenter proxyPresenter(
            EstacionesModule instance, TrenesApi trenesApi, BoxStore boxStore, Context context) {
        // A null from the module method is turned into a NullPointerException carrying this
        // message, so it never reaches the injection site.
        return Preconditions.checkNotNull(
                instance.presenter(trenesApi, boxStore, context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
