/*
 * Wires the dependencies for InicioFragment. The Builder collects an InicioModule, an
 * ActivityModule and a ServicesComponent and refuses to build unless all three are set; initialize
 * then turns them into providers. Glide, the trenes API and UtilServices come from the
 * ServicesComponent through small providers that reject null. The presenter, context and
 * CardsBuilder providers are wrapped in DoubleCheck so each is created once per component. inject
 * assigns the presenter, the CardsBuilder and a FirebaseAuth to the fragment.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.inicio;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule_ContextFactory;
import com.ixnoren.trenesenvivo.services.UtilServices;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerInicioComponent implements InicioComponent {
  private GlideProvider getGlideProvider;

  private TrenesApiProvider getTrenesApiProvider;

  private Provider<InicioPresenter> presenterProvider;

  private Provider<Context> contextProvider;

  private UtilServicesProvider getUtilServicesProvider;

  private Provider<CardsBuilder> cardsBuilderProvider;

  private ServicesComponent servicesComponent;

  private DaggerInicioComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the Glide, API and util providers must exist before the presenter and
   * CardsBuilder providers that take them as arguments.
   */
  private void initialize(final Builder builder) {
    this.getGlideProvider = new GlideProvider(builder.servicesComponent);
    this.getTrenesApiProvider = new TrenesApiProvider(builder.servicesComponent);
    // DoubleCheck makes the presenter lazy and single: the first get creates it, and later gets
    // from this component return the same object.
    this.presenterProvider =
        DoubleCheck.provider(
            InicioModule_PresenterFactory.create(
                builder.inicioModule, getGlideProvider, getTrenesApiProvider));
    this.contextProvider =
        DoubleCheck.provider(ActivityModule_ContextFactory.create(builder.activityModule));
    this.getUtilServicesProvider = new UtilServicesProvider(builder.servicesComponent);
    // Also held once per component, so repeated inject calls on one component share a single
    // builder along with its stored horarios and listener.
    this.cardsBuilderProvider =
        DoubleCheck.provider(
            InicioModule_CardsBuilderFactory.create(
                builder.inicioModule,
                contextProvider,
                getGlideProvider,
                getUtilServicesProvider));
    this.servicesComponent = builder.servicesComponent;
  }

  @Override
  public void inject(InicioFragment fragment) {
    injectInicioFragment(fragment);
  }

  private InicioFragment injectInicioFragment(InicioFragment instance) {
    InicioFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    InicioFragment_MembersInjector.injectCardsBuilder(instance, cardsBuilderProvider.get());
    // FirebaseAuth is not cached; it is fetched from the ServicesComponent on every inject and
    // must not be null.
    InicioFragment_MembersInjector.injectFirebaseAuth(
        instance,
        Preconditions.checkNotNull(
            servicesComponent.getFirebaseAuth(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private InicioModule inicioModule;

    private ActivityModule activityModule;

    private ServicesComponent servicesComponent;

    private Builder() {}

    /**
     * Each missing dependency fails with an IllegalStateException naming its type; the setters
     * already reject null, so this only fails when a setter was never called.
     */
    public InicioComponent build() {
      if (inicioModule == null) {
        throw new IllegalStateException(InicioModule.class.getCanonicalName() + " must be set");
      }
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (servicesComponent == null) {
        throw new IllegalStateException(
            ServicesComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInicioComponent(this);
    }

    public Builder inicioModule(InicioModule inicioModule) {
      this.inicioModule = Preconditions.checkNotNull(inicioModule);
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
   * Asks the ServicesComponent on every get rather than caching, and throws NullPointerException
   * if it returns null; the two classes below follow the same pattern.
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

  private static class UtilServicesProvider implements Provider<UtilServices> {
    private final ServicesComponent servicesComponent;

    UtilServicesProvider(ServicesComponent servicesComponent) {
      this.servicesComponent = servicesComponent;
    }

    @Override
    public UtilServices get() {
      return Preconditions.checkNotNull(
          servicesComponent.getUtilServices(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
