/*
 * Gives ProgressFragment a context that knows its component, injection once on attach, and view
 * model creation through FragmentViewModelFactories. The component manager is created lazily under
 * a lock. The context wrapper is built on the first attach or context request. Both onAttach
 * overloads share one flag, so the injection step runs once per instance. Views are inflated
 * through a wrapped inflater.
 */
package app.progress;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.utils.antivirustoolkit.ui.progress.ProgressFragment;
import app.injection.FragmentGetContextFix;
import app.injection.FragmentComponentManager;
import app.injection.FragmentContextWrapper;
import app.injection.GeneratedComponentManager;
import com.google.common.base.Preconditions;

public abstract class ProgressFragmentBase extends Fragment implements GeneratedComponentManager {
  /**
   * Volatile, so that the double-checked creation in generatedComponent hands a fully built
   * manager to other threads.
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
      // Recorded once, together with the wrapper. When it is true, getContext keeps returning the
      // wrapper even after the fragment's base context becomes null.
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

  public ProgressFragmentBase() {
    app.injection.OwnerExtras.enable(this);
  }

  @Override
  public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
    // requireActivity throws IllegalStateException when the fragment is not attached to an
    // activity, so these extras can only be built after attach.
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
    // A wrapper left from an earlier attach must belong to the same activity. Attaching to a
    // different activity throws IllegalStateException.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initComponentContext();
    if (!injectedFlag) {
      injectedFlag = true;
      // The casts require the component to be a ProgressFragmentInjector and this fragment to be a
      // ProgressFragment. The getClass call below throws if the component is null.
      ProgressFragmentInjector injector = (ProgressFragmentInjector) generatedComponent();
      ProgressFragment fragment = (ProgressFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    if (!injectedFlag) {
      injectedFlag = true;
      ProgressFragmentInjector injector = (ProgressFragmentInjector) generatedComponent();
      ProgressFragment fragment = (ProgressFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get a FragmentContextWrapper as their context instead
    // of the plain host context.
    return inflater.cloneInContext(
        new FragmentContextWrapper(inflater, this));
  }
}
