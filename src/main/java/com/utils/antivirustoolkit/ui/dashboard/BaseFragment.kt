package com.utils.antivirustoolkit.ui.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.injection.OwnerExtras

/**
 * Base of DashboardFragment: its view models come from the host activity's view model factory,
 * which holds the app's providers, with this fragment's saved-state extras.
 */
abstract class BaseFragment : Fragment() {
    init {
        OwnerExtras.enable(this)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override val defaultViewModelCreationExtras: CreationExtras
        get() = OwnerExtras.of(this, requireActivity().application, arguments)
}
