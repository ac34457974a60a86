/*
 * Builds the detail screen's presenter and injects it into DetalleActivity. The Builder collects
 * the detalle module and the services component, and build() must succeed before inject can be
 * called. initialize then wires one presenter provider from the module and two small providers
 * that read Glide and the trains API from the services component. Every inject on the same
 * component goes through that provider.
 */
package com.ixnoren.trenesenvivo.ui.detalle;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerDetalleComponent implements DetalleComponent {
  private Provider<DetallePresenter> presenterProvider;

  private DaggerDetalleComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck makes the presenter lazy and single per component: the module's factory runs on
    // the first get, and every later get returns that same instance.
    this.presenterProvider = DoubleCheck.provider(DetalleModule_PresenterFactory.create(builder.detalleModule, new GlideProvider(builder.servicesComponent), new TrenesApiProvider(builder.servicesComponent)));
  }

  @Override
  public void inject(DetalleActivity detalleActivity) {
    injectDetalleActivity(detalleActivity);
  }

  private DetalleActivity injectDetalleActivity(DetalleActivity instance) {
    // Because presenterProvider is double-checked, injecting a second activity with the same
    // component hands it the presenter already given to the first; a new component is needed for a
    // fresh presenter.
    DetalleActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private DetalleModule detalleModule;

    private ServicesComponent servicesComponent;

    private Builder() {
    }

    /**
     * detalleModule and servicesComponent are required, and either one missing throws
     * IllegalStateException. activityModule is optional because it is ignored.
     */
    public DetalleComponent build() {
      if (detalleModule == null) {
        throw new IllegalStateException(DetalleModule.class.getCanonicalName() + " must be set");
      }
      if (servicesComponent == null) {
        throw new IllegalStateException(ServicesComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDetalleComponent(this);
    }

    public Builder detalleModule(DetalleModule detalleModule) {
      // A null module fails here with NullPointerException, before build() runs; build() only
      // catches a module that was never set.
      this.detalleModule = Preconditions.checkNotNull(detalleModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a
     *     no-op.
     */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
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
      // Reads servicesComponent on each get instead of caching, and a null Glide manager throws
      // NullPointerException with this message rather than reaching the presenter factory.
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
      // Same rule for the trains API: a null from servicesComponent fails here, so the presenter
      // never receives a null TrenesApi.
      return Preconditions.checkNotNull(servicesComponent.getTrenesApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
