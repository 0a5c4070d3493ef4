package com.utils.antivirustoolkit.ui.sensor_calibration.touch_screen

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.sensor.filter.CalibrationTask
import app.tasks2.FunctionObserver
import app.tasks3.SensorType
import app.toolkit.util.CommonUtils.Companion.getNavigationBarHeight
import app.toolkit.util.CommonUtils.Companion.getStatusBarHeight
import app.toolkit.util.CommonUtils.Companion.setLightStatusBar
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.sensor_calibration.SensorBaseFragment
import e6.TouchScreenBinding
import g6.MainViewModel
import app.dispatch.y_2
import kotlinx.coroutines.launch
import touchcalibration.TouchCalibrationViewModel

/**
 * Touch screen step: each touch on the test area is a sample. The calibrated event (y_2 11)
 * moves on to the next sensor.
 */
class CalibrationTouchScreenFragment : SensorBaseFragment() {
    lateinit var viewModel: TouchCalibrationViewModel
    lateinit var binding: TouchScreenBinding
    lateinit var mainViewModel: MainViewModel

    fun finishCalibration() = finishCalibration(mainViewModel)

    /** One sample; the last one runs the calibration. */
    private fun sample() {
        if (viewModel.addSample()) {
            viewModel.viewModelScope.launch(block = CalibrationTask(viewModel, null, 7))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_calibration_touch_screen, container, false)
        viewModel = ViewModelProvider(this)[TouchCalibrationViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        binding.lifecycleOwner = viewLifecycleOwner
        setLightStatusBar(requireActivity())
        binding.root.setPadding(0, getStatusBarHeight(requireActivity()), 0, getNavigationBarHeight(requireActivity()))
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sensor's stored row (y_2 takes the first item of a list).
        (viewModel.repository.createSensorLiveData(SensorType.TOUCH) as LiveData<Any?>)
            .observe(viewLifecycleOwner) { row -> if (row != null) y_2(viewModel, 12).invoke(listOf(row)) }
        viewModel.calibrated.observe(viewLifecycleOwner, FunctionObserver(0, y_2(this, 11) as (Any?) -> Any?))
        viewModel.progress.observe(viewLifecycleOwner) {
            binding.progressLayout.progressBar.setProgressWithAnimation(it.toFloat(), 300L)
            binding.progressLayout.progressText.text = getString(R.string.sensors_progress_format, it)
        }
        // Every touch that goes down on the area is a sample.
        binding.touchArea.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                sample()
            }
            true
        }
        binding.nextButton.setOnClickListener {
            finishCalibration()
        }
        viewModel.calibrationState.observe(viewLifecycleOwner) {
            binding.nextButton.isEnabled = it ?: true
        }
    }
}
