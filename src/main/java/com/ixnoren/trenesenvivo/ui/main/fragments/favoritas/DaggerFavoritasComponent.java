/*
 * Wires the favourites screen's dependencies. The builder collects a FavoritasModule and a
 * ServicesComponent. Construction turns the services component's BoxStore, TrenesApi and
 * FirebaseAuth accessors into providers, and those providers feed the module's presenter factory.
 * The presenter provider is wrapped in DoubleCheck, so every inject call on one component instance
 * hands over the same FavoritasPresenter. build needs both required parts set before it returns a
 * component.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.favoritas;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class DaggerFavoritasComponent implements FavoritasComponent {
  /**
   * Wrapped in DoubleCheck, so the presenter is built on the first get and reused for as long as
   * this component lives.
   */
  private Provider<FavoritasPresenter> presenterProvider;

  private BoxStoreProvider getBoxStoreProvider;

  private TrenesApiProvider getTrenesApiProvider;

  private FirebaseAuthProvider getFirebaseAuthProvider;

  private DaggerFavoritasComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The three service providers must exist before they are passed to the presenter factory.
   * Nothing is fetched from the services component here; each provider asks it only when get is
   * called.
   */
  private void initialize(final Builder builder) {
    this.getBoxStoreProvider = new BoxStoreProvider(builder.servicesComponent);
    this.getTrenesApiProvider = new TrenesApiProvider(builder.servicesComponent);
    this.getFirebaseAuthProvider = new FirebaseAuthProvider(builder.servicesComponent);
    this.presenterProvider =
        DoubleCheck.provider(
            FavoritasModule_PresenterFactory.create(
                builder.favoritasModule,
                getBoxStoreProvider,
                getTrenesApiProvider,
                getFirebaseAuthProvider));
  }

  @Override
  public void inject(FavoritasFragment fragment) {
    injectFavoritasFragment(fragment);
  }

  private FavoritasFragment injectFavoritasFragment(FavoritasFragment instance) {
    // The first call builds the presenter, pulling BoxStore, TrenesApi and FirebaseAuth from the
    // services component; later injections receive that same instance.
    FavoritasFragment_MembersInjector.injectFavoritasPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private FavoritasModule favoritasModule;

    private ServicesComponent servicesComponent;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException naming whichever required part, module or services
     * component, was not supplied.
     */
    public FavoritasComponent build() {
      if (favoritasModule == null) {
        throw new IllegalStateException(FavoritasModule.class.getCanonicalName() + " must be set");
      }
      if (servicesComponent == null) {
        throw new IllegalStateException(
            ServicesComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFavoritasComponent(this);
    }

    public Builder favoritasModule(FavoritasModule favoritasModule) {
      this.favoritasModule = Preconditions.checkNotNull(favoritasModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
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

  /**
   * Adapts the services component's BoxStore accessor to a Provider. get throws
   * NullPointerException with the given message if the accessor returns null.
   */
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

  /**
   * Same adapter as BoxStoreProvider, but for the TrenesApi accessor, with the same null check on
   * every get.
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

  /**
   * Same adapter again, for FirebaseAuth; a null from the services component throws instead of
   * reaching the presenter.
   */
  private static class FirebaseAuthProvider implements Provider<FirebaseAuth> {
    private final ServicesComponent servicesComponent;

    FirebaseAuthProvider(ServicesComponent servicesComponent) {
      this.servicesComponent = servicesComponent;
    }

    @Override
    public FirebaseAuth get() {
      return Preconditions.checkNotNull(servicesComponent.getFirebaseAuth(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
