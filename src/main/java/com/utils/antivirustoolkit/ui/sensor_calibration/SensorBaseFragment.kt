package com.utils.antivirustoolkit.ui.sensor_calibration

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import app.injection.OwnerExtras
import com.utils.antivirustoolkit.R
import g6.MainViewModel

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

    /** After a sensor's calibration: the last screen once the sensor list is loaded and empty, else the success screen. */
    protected fun finishCalibration(mainViewModel: MainViewModel) {
        try {
            if (mainViewModel.sensorList.value?.isEmpty() == true) {
                findNavController().navigate(R.id.successLastFragment)
            } else {
                findNavController().navigate(R.id.calibrationSuccessFragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
