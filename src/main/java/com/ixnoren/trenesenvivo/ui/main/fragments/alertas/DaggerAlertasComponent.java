/*
 * Implements AlertasComponent. The Builder collects AlertasModule and ServicesComponent, and build
 * checks that both are set. initialize feeds a TrenesApi provider that reads from
 * ServicesComponent into the module's presenter factory, wrapped in DoubleCheck so the component
 * creates the presenter once. inject then writes that single presenter into each fragment it is
 * given.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.alertas;

import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAlertasComponent implements AlertasComponent {
  /**
   * Reads TrenesApi from ServicesComponent on each get and keeps no copy.
   */
  private TrenesApiProvider getTrenesApiProvider;

  private Provider<AlertasPresenter> presenterProvider;

  private DaggerAlertasComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.getTrenesApiProvider = new TrenesApiProvider(builder.servicesComponent);
    // DoubleCheck caches the first presenter, so a second inject yields the same instance, tied to
    // the same view.
    this.presenterProvider =
        DoubleCheck.provider(
            AlertasModule_PresenterFactory.create(builder.alertasModule, getTrenesApiProvider));
  }

  @Override
  public void inject(AlertasFragment alertasFragment) {
    injectAlertasFragment(alertasFragment);
  }

  private AlertasFragment injectAlertasFragment(AlertasFragment instance) {
    AlertasFragment_MembersInjector.injectAlertasPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AlertasModule alertasModule;

    private ServicesComponent servicesComponent;

    private Builder() {}

    /**
     * Both setters must run before build; otherwise build throws IllegalStateException naming the
     * missing type.
     */
    public AlertasComponent build() {
      if (alertasModule == null) {
        throw new IllegalStateException(AlertasModule.class.getCanonicalName() + " must be set");
      }
      if (servicesComponent == null) {
        throw new IllegalStateException(
            ServicesComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAlertasComponent(this);
    }

    public Builder alertasModule(AlertasModule alertasModule) {
      // Null is rejected here, at the setter, instead of at build.
      this.alertasModule = Preconditions.checkNotNull(alertasModule);
      return this;
    }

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

  private static class TrenesApiProvider implements Provider<TrenesApi> {
    private final ServicesComponent servicesComponent;

    TrenesApiProvider(ServicesComponent servicesComponent) {
      this.servicesComponent = servicesComponent;
    }

    @Override
    public TrenesApi get() {
      // A null API from ServicesComponent raises NullPointerException when the first presenter is
      // created.
      return Preconditions.checkNotNull(servicesComponent.getTrenesApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
