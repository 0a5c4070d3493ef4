package com.utils.antivirustoolkit.ui.sensor_calibration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import app.dispatch.FunctionDispatcher
import app.injection.OwnerExtras
import observers.FunctionObserver
import app.toolkit.util.CommonUtils.Companion.getNavigationBarHeight
import app.toolkit.util.CommonUtils.Companion.getStatusBarHeight
import app.toolkit.util.CommonUtils.Companion.setLightStatusBar
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.databinding.ProgressLayoutBinding
import com.utils.antivirustoolkit.ui.MainViewModel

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

    /** Inflates a calibration screen's [layout] under the status bar and above the navigation bar. */
    protected fun <B : ViewDataBinding> inflateScreen(inflater: LayoutInflater, container: ViewGroup?, layout: Int): B {
        val binding = DataBindingUtil.inflate<B>(inflater, layout, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        setLightStatusBar(requireActivity())
        binding.root.setPadding(0, getStatusBarHeight(requireActivity()), 0, getNavigationBarHeight(requireActivity()))
        return binding
    }

    /** The next button finishes the calibration; it is enabled unless the calibration state is false. */
    protected fun bindNextButton(nextButton: View, viewModel: SensorStepViewModel, mainViewModel: MainViewModel) {
        nextButton.setOnClickListener {
            finishCalibration(mainViewModel)
        }
        viewModel.calibrationState.observe(viewLifecycleOwner) {
            nextButton.isEnabled = it ?: true
        }
    }

    /** The sensor's stored row goes to FunctionDispatcher [rowKind] (which takes the first item of a list), the calibrated event to FunctionDispatcher [calibratedKind]. */
    @Suppress("UNCHECKED_CAST")
    protected fun observeSensorRow(viewModel: SensorStepViewModel, rowKind: Int, calibratedKind: Int) {
        (viewModel.repository.createSensorLiveData(viewModel.sensorType) as LiveData<Any?>)
            .observe(viewLifecycleOwner) { row -> if (row != null) FunctionDispatcher(viewModel, rowKind).invoke(listOf(row)) }
        viewModel.calibrated.observe(viewLifecycleOwner, FunctionObserver(0, FunctionDispatcher(this, calibratedKind) as (Any?) -> Any?))
    }

    /** Shows [progress] in the progress ring and its text. */
    protected fun showProgress(progressLayout: ProgressLayoutBinding, progress: Int) {
        progressLayout.progressBar.setProgressWithAnimation(progress.toFloat(), 300L)
        progressLayout.progressText.text = getString(R.string.sensors_progress_format, progress)
    }
}
