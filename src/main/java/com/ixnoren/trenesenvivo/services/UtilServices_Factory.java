/*
 * Supplies UtilServices instances for Dagger: get builds a new one from whatever Context the
 * provider returns at that moment. The static helpers build one from a provider or from a plain
 * Context without needing a factory instance.
 */
package com.ixnoren.trenesenvivo.services;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UtilServices_Factory implements Factory<UtilServices> {

    private final Provider<Context> contextProvider;

    public UtilServices_Factory(Provider<Context> contextProvider) {

        this.contextProvider = contextProvider;
    }

    @Override
    public UtilServices get() {
        // Delegates to the static builder so both paths construct the instance the same way.
        return provideInstance(contextProvider);
    }

    public static UtilServices provideInstance(Provider<Context> contextProvider) {
        return new UtilServices(contextProvider.get());
    }

    public static UtilServices_Factory create(Provider<Context> contextProvider) {
        return new UtilServices_Factory(contextProvider);
    }

    public static UtilServices newUtilServices(Context context) {
        return new UtilServices(context);
    }
}
