/*
 * Dagger module that builds a single Glide RequestManager tied to the application context, which
 * it takes from the included ContextModule.
 */
package com.ixnoren.trenesenvivo.di.modules;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module(includes = {ContextModule.class})
public class GlideModule {

    @Provides @Singleton
    public RequestManager glide(@Named("application_context") Context context) {
        return Glide.with(context);
    }
}
