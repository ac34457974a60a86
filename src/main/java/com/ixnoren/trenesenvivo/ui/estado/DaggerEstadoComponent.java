/*
 * Wires the status screen: the Glide request manager and the trains API come from a parent
 * ServicesComponent, the context from ActivityModule and the view from EstadoModule, and all of
 * them feed one EstadoPresenter per component. Callers set all three parts on the Builder, call
 * build(), then inject(activity), which writes that presenter into the activity's field.
 */
package com.ixnoren.trenesenvivo.ui.estado;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule_ContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEstadoComponent implements EstadoComponent {
  private TrenesApiProvider getTrenesApiProvider;

  private Provider<Context> contextProvider;

  private GlideProvider getGlideProvider;

  private Provider<EstadoPresenter> presenterProvider;

  private DaggerEstadoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the three dependency providers must exist before presenterProvider, which
   * captures them when it is created.
   */
  private void initialize(final Builder builder) {
    this.getGlideProvider = new GlideProvider(builder.servicesComponent);
    this.getTrenesApiProvider = new TrenesApiProvider(builder.servicesComponent);
    // DoubleCheck memoizes, so the context is made once per component and then reused.
    this.contextProvider =
        DoubleCheck.provider(ActivityModule_ContextFactory.create(builder.activityModule));
    // The presenter is cached the same way, matching its per-activity scope: repeated inject calls
    // on one component receive the same presenter.
    this.presenterProvider =
        DoubleCheck.provider(
            EstadoModule_PresenterFactory.create(
                builder.estadoModule, getGlideProvider, getTrenesApiProvider, contextProvider));
  }

  @Override
  public void inject(EstadoActivity estadoActivity) {
    injectEstadoActivity(estadoActivity);
  }

  private EstadoActivity injectEstadoActivity(EstadoActivity instance) {
    EstadoActivity_MembersInjector.injectEstadoPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private EstadoModule estadoModule;

    private ActivityModule activityModule;

    private ServicesComponent servicesComponent;

    private Builder() {}

    /**
     * Each part is required; a missing one fails here with an IllegalStateException naming its
     * type, not later during injection.
     */
    public EstadoComponent build() {
      if (estadoModule == null) {
        throw new IllegalStateException(EstadoModule.class.getCanonicalName() + " must be set");
      }
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (servicesComponent == null) {
        throw new IllegalStateException(
            ServicesComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEstadoComponent(this);
    }

    public Builder estadoModule(EstadoModule estadoModule) {
      // Null is rejected when set, so build() only finds null when a setter was never called.
      this.estadoModule = Preconditions.checkNotNull(estadoModule);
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

  private static class GlideProvider implements Provider<RequestManager> {
    private final ServicesComponent servicesComponent;

    GlideProvider(ServicesComponent servicesComponent) {
      this.servicesComponent = servicesComponent;
    }

    @Override
    public RequestManager get() {
      // The parent component is asked on every get(), with no caching here; a null result throws
      // NullPointerException with this message, because the method is declared non-null.
      return Preconditions.checkNotNull(
          servicesComponent.getGlide(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TrenesApiProvider implements Provider<TrenesApi> {
    private final ServicesComponent servicesComponent;

    TrenesApiProvider(ServicesComponent servicesComponent) {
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
