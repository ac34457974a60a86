/*
 * Dagger-generated component that builds a presenter for SugeridasFragment and injects it. build
 * requires the SugeridasModule, ActivityModule and ServicesComponent, then initialize wires
 * providers: the API client and BoxStore are fetched from ServicesComponent on every get, while
 * the context and presenter are wrapped in DoubleCheck. inject takes the presenter from its
 * provider and assigns it to the fragment through the generated members injector.
 */
package com.ixnoren.trenesenvivo.ui.estaciones.fragments.sugeridas;

import android.content.Context;

import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule_ContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerSugeridasComponent implements SugeridasComponent {
  private TrenesApiProvider getTrenesApiProvider;
  private BoxStoreProvider getBoxStoreProvider;
  private Provider<Context> contextProvider;
  private Provider<SugeridasPresenter> presenterProvider;

  private DaggerSugeridasComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.getTrenesApiProvider = new TrenesApiProvider(builder.servicesComponent);
    this.getBoxStoreProvider = new BoxStoreProvider(builder.servicesComponent);
    // DoubleCheck creates the value on the first get and returns that same instance on every later
    // get from this component.
    this.contextProvider = DoubleCheck.provider(ActivityModule_ContextFactory.create(builder.activityModule));
    // The presenter receives the API, BoxStore and context providers; being wrapped in
    // DoubleCheck, every fragment injected by one component gets the same presenter.
    this.presenterProvider = DoubleCheck.provider(SugeridasModule_PresenterFactory.create(builder.sugeridasModule, getTrenesApiProvider, getBoxStoreProvider, contextProvider));
  }

  @Override
  public void inject(SugeridasFragment sugeridasFragment) {
    injectSugeridasFragment(sugeridasFragment);
  }

  private SugeridasFragment injectSugeridasFragment(SugeridasFragment instance) {
    // Injection happens on each call, so calling inject again on a fragment sets the presenter
    // again.
    SugeridasFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ServicesComponent servicesComponent;

    private SugeridasModule sugeridasModule;

    private Builder() {
    }

    /**
     * The checks run in this order, so with several parts unset, only the SugeridasModule error is
     * reported.
     */
    public SugeridasComponent build() {
      if (sugeridasModule == null) {
        throw new IllegalStateException(SugeridasModule.class.getCanonicalName() + " must be set");
      }
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (servicesComponent == null) {
        throw new IllegalStateException(ServicesComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSugeridasComponent(this);
    }

    public Builder sugeridasModule(SugeridasModule sugeridasModule) {
      // A null argument is rejected here with a NullPointerException instead of failing later in
      // build.
      this.sugeridasModule = Preconditions.checkNotNull(sugeridasModule);
      return this;
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder servicesComponent(ServicesComponent servicesComponent) {
      this.servicesComponent = Preconditions.checkNotNull(servicesComponent);
      return this;
    }
  }

  /**
   * Forwards to ServicesComponent on every get without caching, and throws if it returns null.
   */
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

  private static class BoxStoreProvider implements Provider<BoxStore> {
    private final ServicesComponent servicesComponent;

    BoxStoreProvider(ServicesComponent servicesComponent) {
      this.servicesComponent = servicesComponent;
    }

    @Override
    public BoxStore get() {
      return Preconditions.checkNotNull(servicesComponent.getBoxStore(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
