/*
 * Dagger module that exposes the Activity it was built with as a Context, qualified as
 * "activity_context" and kept for the life of one activity scope.
 */
package com.ixnoren.trenesenvivo.di.modules;

import android.app.Activity;
import android.content.Context;

import com.ixnoren.trenesenvivo.di.scopes.PerActivity;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class ActivityModule {
    private final Context context;

    public ActivityModule(Activity context) {
        this.context = context;
    }

    @PerActivity
    @Provides
    @Named("activity_context")
    public Context context() {
        return context;
    }
}
