/*
 * Builds MainActivity's per-activity object graph on top of a ServicesComponent. The Builder needs
 * a MainModule and a ServicesComponent. initialize wraps the component's Glide RequestManager and
 * TrenesApi getters in providers, passes them to MainModule's presenter factory, and caches the
 * result, so each component instance holds one MainPresenter. inject copies that presenter, plus
 * UtilServices and FirebaseAuth read from the ServicesComponent, into MainActivity's fields.
 */
package com.ixnoren.trenesenvivo.ui.main;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainComponent implements MainComponent {
  private GlideProvider getGlideProvider;

  private TrenesApiProvider getTrenesApiProvider;

  private Provider<MainPresenter> presenterProvider;

  private ServicesComponent servicesComponent;

  private DaggerMainComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.getGlideProvider = new GlideProvider(builder.servicesComponent);
    this.getTrenesApiProvider = new TrenesApiProvider(builder.servicesComponent);
    // DoubleCheck memoizes the factory. The first get() builds the presenter, and every later
    // get() on this component returns that same instance, as the PerActivity scope requires.
    this.presenterProvider =
        DoubleCheck.provider(
            MainModule_PresenterFactory.create(
                builder.mainModule, getGlideProvider, getTrenesApiProvider));
    // Kept for injectMainActivity, which reads UtilServices and FirebaseAuth straight from it on
    // each inject call rather than through a provider.
    this.servicesComponent = builder.servicesComponent;
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // The presenter comes from the cached provider, so injecting a second activity with the same
    // component hands it the same presenter.
    MainActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    // A null returned by the services component fails here with a NullPointerException carrying
    // this message, rather than leaving the field null.
    MainActivity_MembersInjector.injectUtilServices(
        instance,
        Preconditions.checkNotNull(
            servicesComponent.getUtilServices(),
            "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectFirebaseAuth(
        instance,
        Preconditions.checkNotNull(
            servicesComponent.getFirebaseAuth(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private MainModule mainModule;

    private ServicesComponent servicesComponent;

    private Builder() {}

    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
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

    /**
     * Both setters must have been called first. A missing one throws IllegalStateException naming
     * the class, for example "com.ixnoren.trenesenvivo.ui.main.MainModule must be set".
     */
    public MainComponent build() {
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      if (servicesComponent == null) {
        throw new IllegalStateException(
            ServicesComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }
  }

  /**
   * Reads the RequestManager from the services component on each get() rather than once, and
   * rejects null the same way as the injected fields.
   */
  private static class GlideProvider implements Provider<RequestManager> {
    private final ServicesComponent servicesComponent;

    GlideProvider(ServicesComponent servicesComponent) {
      this.servicesComponent = servicesComponent;
    }

    @Override
    public RequestManager get() {
      return Preconditions.checkNotNull(
          servicesComponent.getGlide(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same per-call, null-checked lookup as GlideProvider, here for the TrenesApi.
   */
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
