/*
 * Gives FileManagerDetailsFragment a context that knows its component, injection once on attach,
 * and view model creation through FragmentViewModelFactories. The component manager is created
 * lazily under a lock. The context wrapper is built on the first attach or context request. Both
 * onAttach overloads share one flag, so the injection step runs once per instance. Views are
 * inflated through a wrapped inflater.
 */
package com.utils.antivirustoolkit.data.file_manager.details;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.injection.FragmentGetContextFix;
import app.injection.FragmentComponentManager;
import app.injection.FragmentContextWrapper;
import app.injection.GeneratedComponentManager;
import com.google.common.base.Preconditions;

public abstract class DetailsFragmentBase extends Fragment implements GeneratedComponentManager {
  /**
   * Volatile, so that the double-checked creation in generatedComponent hands a fully built
   * manager to any thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected;

  public FragmentContextWrapper componentContext;

  public boolean injectedFlag = false;

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initComponentContext() {
    if (componentContext == null) {
      componentContext = new FragmentContextWrapper(super.getContext(), this);
      // Set only when the wrapper is first built. When it is true, getContext returns the wrapper
      // even while the fragment's base context is null.
      injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !injected) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  public DetailsFragmentBase() {
    app.injection.OwnerExtras.enable(this);
  }

  @Override
  public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
    // These extras include the application, taken through requireActivity. Calling this before the
    // fragment is attached to an activity throws IllegalStateException.
    return app.injection.OwnerExtras.of(this, requireActivity().getApplication(), getArguments());
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory delegate = super.getDefaultViewModelProviderFactory();
    return app.injection.FragmentViewModelFactories.createFactory(this, delegate);
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    FragmentContextWrapper componentContext = this.componentContext;
    // If a wrapper already exists, its activity must be the one now passed in. Otherwise
    // IllegalStateException is thrown with the message below.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initComponentContext();
    if (!injectedFlag) {
      injectedFlag = true;
      // This fails with ClassCastException unless the component is a DetailsFragmentInjector and
      // this instance is a FileManagerDetailsFragment. The getClass call that follows rejects a
      // null component.
      DetailsFragmentInjector injector = (DetailsFragmentInjector) generatedComponent();
      FileManagerDetailsFragment fragment = (FileManagerDetailsFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    if (!injectedFlag) {
      injectedFlag = true;
      DetailsFragmentInjector injector = (DetailsFragmentInjector) generatedComponent();
      FileManagerDetailsFragment fragment = (FileManagerDetailsFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each inflater returned here is a clone whose context is a new FragmentContextWrapper around
    // the host inflater, so inflated views see that wrapper.
    return inflater.cloneInContext(
        new FragmentContextWrapper(inflater, this));
  }
}
