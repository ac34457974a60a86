/*
 * Dagger component that builds the dependency graph for the travel-times fragment. The Builder
 * collects a TiemposModule and a ServicesComponent, both required; initialize then wraps
 * ServicesComponent's Glide and TrenesApi getters in providers and feeds them to the module's
 * presenter factory. That factory is wrapped in DoubleCheck, so one TiemposPresenter is created
 * per component instance and handed to each fragment passed to inject.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.tiempos;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTiemposComponent implements TiemposComponent {
  private GlideProvider getGlideProvider;

  private TrenesApiProvider getTrenesApiProvider;

  private Provider<TiemposPresenter> presenterProvider;

  private DaggerTiemposComponent(Builder builder) {
    // Providers are wired once here, before inject can be called.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // These adapters only hold the ServicesComponent; its getters are called when get runs.
    this.getGlideProvider = new GlideProvider(builder.servicesComponent);
    this.getTrenesApiProvider = new TrenesApiProvider(builder.servicesComponent);
    // DoubleCheck memoizes: the first get builds the presenter, later gets return the same object,
    // which gives the @PerActivity scope.
    this.presenterProvider =
        DoubleCheck.provider(
            TiemposModule_PresenterFactory.create(
                builder.tiemposModule, getGlideProvider, getTrenesApiProvider));
  }

  @Override
  public void inject(TiemposFragment tiemposFragment) {
    injectTiemposFragment(tiemposFragment);
  }

  private TiemposFragment injectTiemposFragment(TiemposFragment instance) {
    // Two fragments injected by the same component instance receive the same presenter.
    TiemposFragment_MembersInjector.injectTiemposPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ServicesComponent servicesComponent;

    private TiemposModule tiemposModule;

    private Builder() {}

    public TiemposComponent build() {
      // TiemposModule is checked first, so when both are missing the error names TiemposModule.
      if (tiemposModule == null) {
        throw new IllegalStateException(TiemposModule.class.getCanonicalName() + " must be set");
      }
      if (servicesComponent == null) {
        throw new IllegalStateException(ServicesComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTiemposComponent(this);
    }

    /**
     * A null module is rejected here rather than at build time.
     */
    public Builder tiemposModule(TiemposModule tiemposModule) {
      this.tiemposModule = Preconditions.checkNotNull(tiemposModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      // The argument is only null-checked; nothing is stored.
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder servicesComponent(ServicesComponent servicesComponent) {
      this.servicesComponent = Preconditions.checkNotNull(servicesComponent);
      return this;
    }
  }

  private static class GlideProvider implements Provider<RequestManager> {
    private final ServicesComponent servicesComponent;

    GlideProvider(ServicesComponent servicesComponent) {
      this.servicesComponent = servicesComponent;
    }

    @Override
    public RequestManager get() {
      // A null Glide instance fails at get time, when the presenter is first built, not when the
      // component is built.
      return Preconditions.checkNotNull(servicesComponent.getGlide(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TrenesApiProvider implements Provider<TrenesApi> {
    private final ServicesComponent servicesComponent;

    TrenesApiProvider(ServicesComponent servicesComponent) {
      this.servicesComponent = servicesComponent;
    }

    @Override
    public TrenesApi get() {
      return Preconditions.checkNotNull(servicesComponent.getTrenesApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
