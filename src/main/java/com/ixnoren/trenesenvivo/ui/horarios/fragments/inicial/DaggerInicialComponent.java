package com.ixnoren.trenesenvivo.ui.horarios.fragments.inicial;

import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.di.modules.ActivityModule;

import dagger.internal.Preconditions;

/**
 * Builds this fragment's component. Only the services component is required; build() checks
 * nothing else.
 */
public final class DaggerInicialComponent implements InicialComponent {
  private DaggerInicialComponent(Builder builder) {}

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(InicialFragment inicialFragment) {}

  public static final class Builder {
    private ServicesComponent servicesComponent;

    private Builder() {}

    public InicialComponent build() {
      if (servicesComponent == null) {
        // Reached when servicesComponent(...) was never called before build().
        throw new IllegalStateException(ServicesComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInicialComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder inicialModule(InicialModule inicialModule) {
      Preconditions.checkNotNull(inicialModule);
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
      // A null argument fails here, not later in build().
      this.servicesComponent = Preconditions.checkNotNull(servicesComponent);
      return this;
    }
  }
}
