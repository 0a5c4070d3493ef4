/*
 * Routes view model creation between two factories. Classes for which
 * assistedFactories.containsKey is true go to a HiltViewModelFactory built from the given
 * dependencies, and all other classes go to defaultFactory. Both create overloads apply the same
 * test, so passing extras or not never changes which factory is chosen.
 */
package app.injection;

import app.adapter.ReferrerCallback;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class DelegatingViewModelFactory implements ViewModelProvider.Factory {
  /**
   * A single shared key under which callers may put a creation callback. HiltViewModelFactory
   * reads the callback back from the extras with this key.
   */
  public static final CreationKey CREATION_EXTRAS_KEY = new CreationKey();
  public final ViewModelKeySet assistedFactories;
  public final ViewModelProvider.Factory defaultFactory;
  public final HiltViewModelFactory hiltFactory;

  public DelegatingViewModelFactory(
      ViewModelKeySet assistedFactories,
      ViewModelProvider.Factory defaultFactory,
      ReferrerCallback dependencies) {
    this.assistedFactories = assistedFactories;
    this.defaultFactory = defaultFactory;
    this.hiltFactory = new HiltViewModelFactory(dependencies);
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    if (assistedFactories.containsKey(modelClass)) {
      return hiltFactory.create(modelClass);
    }
    return defaultFactory.create(modelClass);
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
    if (assistedFactories.containsKey(modelClass)) {
      return hiltFactory.create(modelClass, extras);
    }
    return defaultFactory.create(modelClass, extras);
  }
}
