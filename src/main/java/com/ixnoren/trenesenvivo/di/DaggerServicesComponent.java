/*
 * Builds and hands out the app's shared services (utility services, a Glide request manager, the
 * train API client, an ObjectBox store and Firebase authentication) from a set of modules. A
 * Builder collects the modules and fills in defaults for all but the context module. build() then
 * creates the component, whose constructor wires every provider once in initialize. Nothing is
 * created while wiring: each getter calls get() on its provider, which builds the object and its
 * dependencies on first use. Providers wrapped in DoubleCheck cache that first result, so each of
 * the five exposed services is a single instance per component object.
 */
package com.ixnoren.trenesenvivo.di;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.google.firebase.auth.FirebaseAuth;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.modules.ContextModule;
import com.ixnoren.trenesenvivo.di.modules.ContextModule_ContextFactory;
import com.ixnoren.trenesenvivo.di.modules.GlideModule;
import com.ixnoren.trenesenvivo.di.modules.GlideModule_GlideFactory;
import com.ixnoren.trenesenvivo.di.modules.NetworkModule;
import com.ixnoren.trenesenvivo.di.modules.NetworkModule_MoshiConverterFactoryFactory;
import com.ixnoren.trenesenvivo.di.modules.NetworkModule_MoshiFactory;
import com.ixnoren.trenesenvivo.di.modules.NetworkModule_RetrofitFactory;
import com.ixnoren.trenesenvivo.di.modules.NetworkModule_TrenesApiFactory;
import com.ixnoren.trenesenvivo.di.modules.OkHttpClientModule;
import com.ixnoren.trenesenvivo.di.modules.OkHttpClientModule_CacheFactory;
import com.ixnoren.trenesenvivo.di.modules.OkHttpClientModule_FileFactory;
import com.ixnoren.trenesenvivo.di.modules.OkHttpClientModule_HttpLoggingInterceptorFactory;
import com.ixnoren.trenesenvivo.di.modules.OkHttpClientModule_OkHttpClientCacheFactory;
import com.ixnoren.trenesenvivo.di.modules.OkHttpClientModule_TokenAuthenticatorFactory;
import com.ixnoren.trenesenvivo.di.modules.OkHttpClientModule_TokenInterceptorFactory;
import com.ixnoren.trenesenvivo.di.modules.ServicesModule;
import com.ixnoren.trenesenvivo.di.modules.ServicesModule_BoxStoreFactory;
import com.ixnoren.trenesenvivo.di.modules.ServicesModule_FirebaseAuthFactory;
import com.ixnoren.trenesenvivo.di.modules.ServicesModule_UtilServicesFactory;
import com.ixnoren.trenesenvivo.services.UtilServices;
import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class DaggerServicesComponent implements ServicesComponent {
  private Provider<Context> contextProvider;

  private Provider<UtilServices> utilServicesProvider;

  private Provider<RequestManager> glideProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<MoshiConverterFactory> moshiConverterFactoryProvider;

  /**
   * These OkHttp factories are not wrapped in DoubleCheck, so each get() on them creates a new
   * object; within this class each is passed only to the next factory in the chain, which ends at
   * the cached retrofitProvider.
   */
  private OkHttpClientModule_FileFactory fileProvider;

  private OkHttpClientModule_CacheFactory cacheProvider;

  private OkHttpClientModule_HttpLoggingInterceptorFactory httpLoggingInterceptorProvider;

  private OkHttpClientModule_TokenInterceptorFactory tokenInterceptorProvider;

  private OkHttpClientModule_TokenAuthenticatorFactory tokenAuthenticatorProvider;

  private OkHttpClientModule_OkHttpClientCacheFactory okHttpClientCacheProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<TrenesApi> trenesApiProvider;

  private Provider<BoxStore> boxStoreProvider;

  private Provider<FirebaseAuth> firebaseAuthProvider;

  private DaggerServicesComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Order matters: each provider is assigned before it is passed to a later factory, so moving a
    // line below one of its dependents would hand that dependent a null provider. For example,
    // fileProvider must exist before cacheProvider, and cacheProvider and the logging, token
    // interceptor and authenticator factories must exist before okHttpClientCacheProvider.
    this.contextProvider = DoubleCheck.provider(ContextModule_ContextFactory.create(builder.contextModule));
    this.utilServicesProvider = DoubleCheck.provider(ServicesModule_UtilServicesFactory.create(builder.servicesModule, contextProvider));
    this.glideProvider = DoubleCheck.provider(GlideModule_GlideFactory.create(builder.glideModule, contextProvider));
    this.moshiProvider = DoubleCheck.provider(NetworkModule_MoshiFactory.create(builder.networkModule));
    this.moshiConverterFactoryProvider = DoubleCheck.provider(NetworkModule_MoshiConverterFactoryFactory.create(builder.networkModule, moshiProvider));
    this.fileProvider = OkHttpClientModule_FileFactory.create(builder.okHttpClientModule, contextProvider);
    this.cacheProvider = OkHttpClientModule_CacheFactory.create(builder.okHttpClientModule, fileProvider);
    this.httpLoggingInterceptorProvider = OkHttpClientModule_HttpLoggingInterceptorFactory.create(builder.okHttpClientModule);
    this.tokenInterceptorProvider = OkHttpClientModule_TokenInterceptorFactory.create(builder.okHttpClientModule);
    this.tokenAuthenticatorProvider = OkHttpClientModule_TokenAuthenticatorFactory.create(builder.okHttpClientModule, contextProvider);
    this.okHttpClientCacheProvider = OkHttpClientModule_OkHttpClientCacheFactory.create(builder.okHttpClientModule, cacheProvider, httpLoggingInterceptorProvider, tokenInterceptorProvider, tokenAuthenticatorProvider);
    // Retrofit combines the OkHttp client, the Moshi converter (itself built from moshiProvider)
    // and the context; caching it means later TrenesApi lookups reuse the instance made on first
    // use.
    this.retrofitProvider = DoubleCheck.provider(NetworkModule_RetrofitFactory.create(builder.networkModule, okHttpClientCacheProvider, moshiConverterFactoryProvider, contextProvider));
    this.trenesApiProvider = DoubleCheck.provider(NetworkModule_TrenesApiFactory.create(builder.networkModule, retrofitProvider));
    this.boxStoreProvider = DoubleCheck.provider(ServicesModule_BoxStoreFactory.create(builder.servicesModule, contextProvider));
    this.firebaseAuthProvider = DoubleCheck.provider(ServicesModule_FirebaseAuthFactory.create(builder.servicesModule));
  }

  @Override
  public UtilServices getUtilServices() {
    return utilServicesProvider.get();
  }

  @Override
  public RequestManager getGlide() {
    return glideProvider.get();
  }

  /**
   * The first call triggers the whole network chain: Retrofit, then the OkHttp client with its
   * cache, cache file, logging interceptor, token interceptor and authenticator, plus Moshi and
   * the context.
   */
  @Override
  public TrenesApi getTrenesApi() {
    return trenesApiProvider.get();
  }

  @Override
  public BoxStore getBoxStore() {
    return boxStoreProvider.get();
  }

  @Override
  public FirebaseAuth getFirebaseAuth() {
    return firebaseAuthProvider.get();
  }

  /**
   * Reachable only through builder(), since the constructor is private.
   */
  public static final class Builder {
    private ServicesModule servicesModule;

    private GlideModule glideModule;

    private ContextModule contextModule;

    private NetworkModule networkModule;

    private OkHttpClientModule okHttpClientModule;

    private Builder() {
    }

    /**
     * Modules that were not supplied are created with their no-argument constructors.
     * ContextModule has no default, so omitting it fails here with an IllegalStateException naming
     * that class. Each call returns a new component with its own set of cached instances.
     */
    public ServicesComponent build() {
      if (servicesModule == null) {
        this.servicesModule = new ServicesModule();
      }
      if (glideModule == null) {
        this.glideModule = new GlideModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (okHttpClientModule == null) {
        this.okHttpClientModule = new OkHttpClientModule();
      }
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerServicesComponent(this);
    }

    /**
     * Each setter rejects null through Preconditions.checkNotNull and returns this for chaining;
     * setting the same module twice keeps the last one.
     */
    public Builder servicesModule(ServicesModule servicesModule) {
      this.servicesModule = Preconditions.checkNotNull(servicesModule);
      return this;
    }

    public Builder glideModule(GlideModule glideModule) {
      this.glideModule = Preconditions.checkNotNull(glideModule);
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder okHttpClientModule(OkHttpClientModule okHttpClientModule) {
      this.okHttpClientModule = Preconditions.checkNotNull(okHttpClientModule);
      return this;
    }
  }
}
