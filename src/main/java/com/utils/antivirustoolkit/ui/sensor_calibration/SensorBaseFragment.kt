package com.utils.antivirustoolkit.ui.sensor_calibration

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.injection.FragmentViewModelFactories

/**
 * Base of the sensor calibration screens: their view models take constructor arguments, so they
 * come from the app's view-model factory.
 */
abstract class SensorBaseFragment : Fragment() {
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        FragmentViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory())
}
