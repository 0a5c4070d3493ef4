package app.injection;

import app.adapter.ReferrerCallback;

/**
 * Pairs the class keys routed to injection with the dependencies given to HiltViewModelFactory.
 */
public final class ViewModelDependencies {

  public final g8.b_2 viewModelKeys;
  public final ReferrerCallback componentDeps;

  public ViewModelDependencies(g8.b_2 viewModelKeys, ReferrerCallback componentDeps) {
    this.viewModelKeys = viewModelKeys;
    this.componentDeps = componentDeps;
  }
}
