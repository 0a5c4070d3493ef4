package com.utils.antivirustoolkit.ui.antivirus.result;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.injection.OwnerExtras;

/**
 * Base of AntivirusResultFragment: its view models come from the host activity's view model
 * factory, which holds the app's providers.
 */
public abstract class BaseFragment extends Fragment {
    public BaseFragment() {
        OwnerExtras.enable(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return requireActivity().getDefaultViewModelProviderFactory();
    }

    public CreationExtras getDefaultViewModelCreationExtras() {
        return OwnerExtras.of(this, requireActivity().getApplication(), getArguments());
    }
}
