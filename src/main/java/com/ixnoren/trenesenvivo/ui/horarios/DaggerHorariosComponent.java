/*
 * Injects HorariosActivity's presenter and object store. The Builder collects a HorariosModule, an
 * ActivityModule and a ServicesComponent, and it refuses to build until all three are set.
 * initialize() then chains the providers. The two nested adapters read Glide and TrenesApi from
 * the ServicesComponent, and the activity context comes from ActivityModule. Those three feed
 * HorariosModule's presenter factory. inject() then fills the activity's presenter and boxStore
 * fields.
 */
package com.ixnoren.trenesenvivo.ui.horarios;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule_ContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHorariosComponent implements HorariosComponent {
  /**
   * The adapter fetches from servicesComponent on each get() and keeps no value of its own.
   */
  private ServicesGlideProvider getGlideProvider;

  private ServicesTrenesApiProvider getTrenesApiProvider;

  private Provider<Context> contextProvider;

  private Provider<HorariosPresenter> presenterProvider;

  private ServicesComponent servicesComponent;

  private DaggerHorariosComponent(Builder builder) {

    initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.getGlideProvider = new ServicesGlideProvider(builder.servicesComponent);

    this.getTrenesApiProvider = new ServicesTrenesApiProvider(builder.servicesComponent);

    // DoubleCheck keeps the first result, so the activity context is built once per component
    // instance.
    this.contextProvider =
        DoubleCheck.provider(ActivityModule_ContextFactory.create(builder.activityModule));

    // Also wrapped in DoubleCheck, so repeated inject calls on one component reuse a single
    // presenter. The Glide, API and context providers must be assigned first because the factory
    // captures them here.
    this.presenterProvider =
        DoubleCheck.provider(
            HorariosModule_PresenterFactory.create(
                builder.horariosModule,
                getGlideProvider,
                getTrenesApiProvider,
                contextProvider));

    // Kept for injectHorariosActivity, which reads the BoxStore straight from ServicesComponent on
    // every injection rather than through a cached provider.
    this.servicesComponent = builder.servicesComponent;
  }

  @Override
  public void inject(HorariosActivity activity) {
    injectHorariosActivity(activity);
  }

  private HorariosActivity injectHorariosActivity(HorariosActivity instance) {
    // The presenter field is set before the box store. If ServicesComponent returns a null
    // BoxStore, a NullPointerException with the given message is thrown after the presenter has
    // already been assigned.
    HorariosActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    HorariosActivity_MembersInjector.injectBoxStore(
        instance,
        Preconditions.checkNotNull(
            servicesComponent.getBoxStore(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Each setter rejects null at once through checkNotNull. build() throws IllegalStateException
   * naming the first unset type, so no component exists with a missing dependency.
   */
  public static final class Builder {
    private HorariosModule horariosModule;

    private ActivityModule activityModule;

    private ServicesComponent servicesComponent;

    private Builder() {}

    public HorariosComponent build() {
      if (horariosModule == null) {
        throw new IllegalStateException(HorariosModule.class.getCanonicalName() + " must be set");
      }
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (servicesComponent == null) {
        throw new IllegalStateException(ServicesComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHorariosComponent(this);
    }

    public Builder horariosModule(HorariosModule horariosModule) {
      this.horariosModule = Preconditions.checkNotNull(horariosModule);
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
   * Each get() calls getTrenesApi() again and throws NullPointerException on a null result;
   * nothing is cached in this adapter.
   */
  private static class ServicesTrenesApiProvider implements Provider<TrenesApi> {
    private final ServicesComponent servicesComponent;

    ServicesTrenesApiProvider(ServicesComponent servicesComponent) {
      this.servicesComponent = servicesComponent;
    }

    @Override
    public TrenesApi get() {
      return Preconditions.checkNotNull(
          servicesComponent.getTrenesApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ServicesGlideProvider implements Provider<RequestManager> {
    private final ServicesComponent servicesComponent;

    ServicesGlideProvider(ServicesComponent servicesComponent) {
      this.servicesComponent = servicesComponent;
    }

    @Override
    public RequestManager get() {
      return Preconditions.checkNotNull(
          servicesComponent.getGlide(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
