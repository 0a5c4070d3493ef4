package com.utils.antivirustoolkit.ui.sensor_calibration

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Base of the sensor calibration screens: their view models take constructor arguments, so they
 * come from the activity's view-model factory.
 */
abstract class SensorBaseFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory
}
