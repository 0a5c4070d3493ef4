/*
 * Holds the view model key set and component dependencies that FragmentViewModelFactories passes
 * to DelegatingViewModelFactory.
 */
package app.injection;

import app.adapter.ReferrerCallback;

public final class ViewModelDependencies {

  public final ViewModelKeySet viewModelKeys;
  public final ReferrerCallback componentDeps;

  public ViewModelDependencies(ViewModelKeySet viewModelKeys, ReferrerCallback componentDeps) {
    this.viewModelKeys = viewModelKeys;
    this.componentDeps = componentDeps;
  }
}
