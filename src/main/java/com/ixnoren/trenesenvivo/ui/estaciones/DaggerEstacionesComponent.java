/*
 * Wires the stations screen's dependencies. A Builder collects three required parts, initialize
 * turns them into providers, and inject fills the activity's presenter and BoxStore fields. The
 * API and BoxStore come from a parent ServicesComponent through small adapter providers. The
 * Context comes from ActivityModule and the presenter from EstacionesModule; both are wrapped in
 * DoubleCheck, so each is created once per component instance. build() must follow all three
 * setters, or it throws.
 */
package com.ixnoren.trenesenvivo.ui.estaciones;

import android.content.Context;

import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule_ContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class DaggerEstacionesComponent implements EstacionesComponent {
  private ServicesComponent servicesComponent;

  private Provider<Context> contextProvider;

  private ServicesTrenesApiProvider trenesApiProvider;

  private ServicesBoxStoreProvider boxStoreProvider;

  private Provider<EstacionesPresenter> presenterProvider;

  /**
   * Reachable only through Builder.build, which has already checked that every part is set.
   */
  private DaggerEstacionesComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // These adapters ask the parent component again on every get(), without caching; a null result
    // fails right there with the message given.
    this.trenesApiProvider = new ServicesTrenesApiProvider(builder.servicesComponent);

    this.boxStoreProvider = new ServicesBoxStoreProvider(builder.servicesComponent);

    // DoubleCheck creates the value on the first get() and returns that same instance afterwards,
    // even under concurrent calls.
    this.contextProvider = DoubleCheck.provider(ActivityModule_ContextFactory.create(builder.activityModule));

    // This uses the three providers assigned above, so they must exist first. The presenter is
    // built on the first inject and reused by later injects through this component.
    this.presenterProvider =
        DoubleCheck.provider(
            EstacionesModule_PresenterFactory.create(
                builder.estacionesModule, trenesApiProvider, boxStoreProvider, contextProvider));

    // Kept for injectEstacionesActivity, which reads the BoxStore straight from the parent rather
    // than through boxStoreProvider.
    this.servicesComponent = builder.servicesComponent;
  }

  @Override
  public void inject(EstacionesActivity estacionesActivity) {
    injectEstacionesActivity(estacionesActivity);
  }

  private EstacionesActivity injectEstacionesActivity(EstacionesActivity instance) {
    // The presenter comes from the memoized provider. The BoxStore is requested from the parent on
    // each injection.
    EstacionesActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    EstacionesActivity_MembersInjector.injectBoxStore(
        instance, Preconditions.checkNotNull(servicesComponent.getBoxStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Each setter rejects null at once. build() then checks that nothing was left unset, so the
   * setters can be called in any order.
   */
  public static final class Builder {
    private EstacionesModule estacionesModule;

    private ActivityModule activityModule;

    private ServicesComponent servicesComponent;

    private Builder() {}

    public EstacionesComponent build() {
      // For example, omitting activityModule() gets past this check and then throws an
      // IllegalStateException naming ActivityModule.
      if (estacionesModule == null) {
        throw new IllegalStateException(EstacionesModule.class.getCanonicalName() + " must be set");
      }
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (servicesComponent == null) {
        throw new IllegalStateException(ServicesComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEstacionesComponent(this);
    }

    public Builder estacionesModule(EstacionesModule estacionesModule) {
      this.estacionesModule = Preconditions.checkNotNull(estacionesModule);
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

  private static class ServicesTrenesApiProvider implements Provider<TrenesApi> {
    private final ServicesComponent servicesComponent;

    ServicesTrenesApiProvider(ServicesComponent servicesComponent) {
      this.servicesComponent = servicesComponent;
    }

    @Override
    public TrenesApi get() {
      return Preconditions.checkNotNull(servicesComponent.getTrenesApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ServicesBoxStoreProvider implements Provider<BoxStore> {
    private final ServicesComponent servicesComponent;

    ServicesBoxStoreProvider(ServicesComponent servicesComponent) {
      this.servicesComponent = servicesComponent;
    }

    @Override
    public BoxStore get() {
      return Preconditions.checkNotNull(servicesComponent.getBoxStore(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
