package com.utils.antivirustoolkit.ui.sensor_calibration

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.injection.OwnerExtras

/**
 * Base of the sensor calibration screens: their view models take constructor arguments, so they
 * come from the activity's view-model factory, with this fragment's saved-state extras.
 */
abstract class SensorBaseFragment : Fragment() {
    init {
        OwnerExtras.enable(this)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override val defaultViewModelCreationExtras: CreationExtras
        get() = OwnerExtras.of(this, requireActivity().application, arguments)
}
