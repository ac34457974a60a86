/*
 * Dagger module that takes any Context and exposes its application Context as one singleton,
 * qualified as "application_context".
 */
package com.ixnoren.trenesenvivo.di.modules;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class ContextModule {
    Context context;

    public ContextModule(Context context){
        this.context = context;
    }

    @Provides @Named("application_context") @Singleton
    public Context context() {
        return context.getApplicationContext();
    }
}
