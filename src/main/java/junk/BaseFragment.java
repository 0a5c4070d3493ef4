package junk;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of JunkSuccessFragment: its view models come from the host activity's view model factory,
 * which holds the app's providers.
 */
public abstract class BaseFragment extends Fragment {
    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return requireActivity().getDefaultViewModelProviderFactory();
    }
}
