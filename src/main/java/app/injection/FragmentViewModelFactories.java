/*
 * Builds the DelegatingViewModelFactory for a fragment. Its dependencies are reached through the
 * fragment's entry point and activity component, and it wraps the fragment's own default factory.
 */
package app.injection;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.components.FragmentComponentImpl;

import java.util.Objects;

public abstract class FragmentViewModelFactories {

  public static DelegatingViewModelFactory createFactory(
      Fragment fragmentContext, ViewModelProvider.Factory delegateFactory) {

    // Both casts must hold or ClassCastException is thrown. A null delegate is then rejected by
    // requireNonNull.
    ViewModelDependencies deps =
        ((FragmentComponentImpl)
                (FragmentEntryPoint)
                EntryPoints.get(
                    fragmentContext, FragmentEntryPoint.class))
            .activityComponent
            .viewModelDependencies();

    return new DelegatingViewModelFactory(
        deps.viewModelKeys, Objects.requireNonNull(delegateFactory), deps.componentDeps);
  }
}
