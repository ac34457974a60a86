/*
 * Implements FechaComponent by supplying a FechaPresenter to FechaFragment. The Builder requires a
 * FechaModule and a ServicesComponent, and build throws IllegalStateException if either is
 * missing. initialize adapts the ServicesComponent's getGlide and getTrenesApi into Providers and
 * passes them, with the module, to FechaModule_PresenterFactory. That factory is wrapped in
 * DoubleCheck so that one presenter is built per component and then reused. inject stores that
 * presenter in the fragment's fechaPresenter field.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.fecha;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFechaComponent implements FechaComponent {
  private com_ixnoren_trenesenvivo_di_ServicesComponent_getGlide getGlideProvider;

  private com_ixnoren_trenesenvivo_di_ServicesComponent_getTrenesApi getTrenesApiProvider;

  private Provider<FechaPresenter> presenterProvider;

  private DaggerFechaComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.getGlideProvider =
        new com_ixnoren_trenesenvivo_di_ServicesComponent_getGlide(builder.servicesComponent);
    this.getTrenesApiProvider =
        new com_ixnoren_trenesenvivo_di_ServicesComponent_getTrenesApi(
            builder.servicesComponent);
    // DoubleCheck makes the presenter lazy and memoized: the first get builds it through
    // FechaModule.presenter, and later gets from this component return the same object.
    // FechaFragment builds a new component in each onCreateView, so each of those calls gets a new
    // presenter.
    this.presenterProvider =
        DoubleCheck.provider(
            FechaModule_PresenterFactory.create(
                builder.fechaModule, getGlideProvider, getTrenesApiProvider));
  }

  @Override
  public void inject(FechaFragment fragment) {
    injectFechaFragment(fragment);
  }

  private FechaFragment injectFechaFragment(FechaFragment instance) {
    // Asking the presenter provider here is the first point at which Glide and TrenesApi are
    // pulled from the ServicesComponent.
    FechaFragment_MembersInjector.injectFechaPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private FechaModule fechaModule;

    private ServicesComponent servicesComponent;

    private Builder() {}

    public FechaComponent build() {
      if (fechaModule == null) {
        throw new IllegalStateException(FechaModule.class.getCanonicalName() + " must be set");
      }
      if (servicesComponent == null) {
        throw new IllegalStateException(
            ServicesComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFechaComponent(this);
    }

    public Builder fechaModule(FechaModule fechaModule) {
      this.fechaModule = Preconditions.checkNotNull(fechaModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This
     *     method is a no-op.
     */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      // Still rejects null even though the argument is discarded.
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder servicesComponent(ServicesComponent servicesComponent) {
      this.servicesComponent = Preconditions.checkNotNull(servicesComponent);
      return this;
    }
  }

  private static class com_ixnoren_trenesenvivo_di_ServicesComponent_getGlide
      implements Provider<RequestManager> {
    private final ServicesComponent servicesComponent;

    com_ixnoren_trenesenvivo_di_ServicesComponent_getGlide(
        ServicesComponent servicesComponent) {
      this.servicesComponent = servicesComponent;
    }

    @Override
    public RequestManager get() {
      // If the ServicesComponent returns null, this throws NullPointerException with the given
      // message. The failure comes when a presenter is first built, not when build is called.
      return Preconditions.checkNotNull(
          servicesComponent.getGlide(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_ixnoren_trenesenvivo_di_ServicesComponent_getTrenesApi
      implements Provider<TrenesApi> {
    private final ServicesComponent servicesComponent;

    com_ixnoren_trenesenvivo_di_ServicesComponent_getTrenesApi(
        ServicesComponent servicesComponent) {
      this.servicesComponent = servicesComponent;
    }

    @Override
    public TrenesApi get() {
      return Preconditions.checkNotNull(
          servicesComponent.getTrenesApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
