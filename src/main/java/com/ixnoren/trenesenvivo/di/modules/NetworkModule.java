/*
 * Dagger module that wires the TrenesApi service. Moshi, with an RFC 3339 Date adapter, feeds a
 * MoshiConverterFactory. That factory, the "okhttp_cache" client from OkHttpClientModule and a
 * base URL from string resources build the Retrofit named "retrofit_cache". Retrofit then
 * implements TrenesApi. Every binding here is a singleton, so callers share one Moshi, converter,
 * Retrofit and TrenesApi.
 */
package com.ixnoren.trenesenvivo.di.modules;

import android.content.Context;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.Date;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

@Module(includes = {OkHttpClientModule.class})
public class NetworkModule {

    @Provides @Singleton
    public TrenesApi trenesApi(@Named("retrofit_cache") Retrofit retrofit) {
        return retrofit.create(TrenesApi.class);
    }


    @Provides @Named("retrofit_cache") @Singleton
    public Retrofit retrofit(@Named("okhttp_cache") OkHttpClient okHttpClient,
                             MoshiConverterFactory converterFactory,
                             @Named("application_context") Context context) {
        // The base URL is read from the trenesApiUrl string resource, so changing servers means
        // changing that resource.
        String url = context.getResources().getString(R.string.trenesApiUrl);
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(url)
                .addConverterFactory(converterFactory)
                .build();

    }

    @Provides @Singleton
    public MoshiConverterFactory moshiConverterFactory(Moshi moshi) {
        return MoshiConverterFactory.create(moshi);
    }


    @Provides @Singleton
    public Moshi moshi(){
        return new Moshi.Builder()
                .add(Date.class, new Rfc3339DateJsonAdapter().nullSafe())
                .build();
    }

}
