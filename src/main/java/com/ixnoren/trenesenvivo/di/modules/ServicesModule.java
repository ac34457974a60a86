/*
 * Dagger module for app-wide services, each a singleton. UtilServices and an ObjectBox BoxStore
 * are built from the application context, while FirebaseAuth comes from its static getInstance.
 */
package com.ixnoren.trenesenvivo.di.modules;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnoren.trenesenvivo.models.MyObjectBox;
import com.ixnoren.trenesenvivo.services.UtilServices;

import dagger.Module;
import dagger.Provides;

import io.objectbox.BoxStore;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class ServicesModule {

    @Provides @Singleton
    public UtilServices utilServices(@Named("application_context") Context context) {
        return new UtilServices(context);
    }

    @Provides @Singleton
    public BoxStore boxStore(@Named("application_context") Context context) {
        // build opens the ObjectBox store for the model classes MyObjectBox describes.
        return MyObjectBox.builder().androidContext(context).build();
    }

    @Provides @Singleton
    public FirebaseAuth firebaseAuth() {
        return FirebaseAuth.getInstance();
    }
}
