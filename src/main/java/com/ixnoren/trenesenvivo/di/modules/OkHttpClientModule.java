/*
 * Dagger module that assembles the OkHttp clients and their parts. There are two variants.
 * "okhttp_cache" has a disk cache and "okhttp_nocache" has none. Both add a body-level logging
 * interceptor first, then the token interceptor, and install the token authenticator. The cache
 * sits in an "HttpCache" folder under the app cache directory, found through the application
 * context from ContextModule. None of these bindings is scoped, so each injection builds new
 * objects.
 */
package com.ixnoren.trenesenvivo.di.modules;

import android.content.Context;

import com.ixnoren.trenesenvivo.utils.TokenAuthenticator;
import com.ixnoren.trenesenvivo.utils.TokenInterceptor;

import dagger.Module;
import dagger.Provides;

import java.io.File;

import javax.inject.Named;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

@Module(includes = {ContextModule.class})
public class OkHttpClientModule {

    @Provides @Named("okhttp_cache")
    public OkHttpClient okHttpClientCache(Cache cache,
                                          HttpLoggingInterceptor httpLoggingInterceptor,
                                          TokenInterceptor tokenInterceptor,
                                          TokenAuthenticator tokenAuthenticator) {
        return new OkHttpClient().newBuilder()
                .cache(cache)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(tokenInterceptor)
                .authenticator(tokenAuthenticator)
                .build();
    }

    @Provides @Named("okhttp_nocache")
    public OkHttpClient okHttpClientNoCache(HttpLoggingInterceptor httpLoggingInterceptor,
                                            TokenInterceptor tokenInterceptor,
                                            TokenAuthenticator tokenAuthenticator) {
        return new OkHttpClient().newBuilder()
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(tokenInterceptor)
                .authenticator(tokenAuthenticator)
                .build();
    }


    @Provides
    public Cache cache(File file) {
        // 10 * 1000 * 1000 * 3 = 30,000,000 bytes, the most the cache may hold before OkHttp
        // evicts entries.
        return new Cache(file, 10L * 1000 * 1000 * 3); // 30 MB
    }

    @Provides
    public File file(@Named("application_context") Context context) {
        File file = new File(context.getCacheDir(), "HttpCache");
        // mkdirs creates the folder and any missing parents. Its result is not checked, so a
        // folder that already exists goes through unchanged.
        file.mkdirs();
        return file;
    }

    @Provides
    public HttpLoggingInterceptor httpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

            @Override
            public void log(String message) {
                Timber.d(message);
            }
        });
        // BODY level logs headers and full bodies of every request and response at Timber's debug
        // level.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    @Provides
    public TokenAuthenticator tokenAuthenticator(@Named("application_context") Context context){
        return new TokenAuthenticator(context);
    }

    @Provides
    public TokenInterceptor tokenInterceptor(){
        return new TokenInterceptor();
    }
}
