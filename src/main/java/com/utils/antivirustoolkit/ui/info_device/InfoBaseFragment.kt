package com.utils.antivirustoolkit.ui.info_device

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.injection.OwnerExtras

/**
 * Base of the device and battery info screens: their view models come from the host activity's
 * view model factory, which holds the app's providers.
 */
abstract class InfoBaseFragment : Fragment() {
    init {
        OwnerExtras.enable(this)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override val defaultViewModelCreationExtras: CreationExtras
        get() = OwnerExtras.of(this, requireActivity().application, arguments)
}
