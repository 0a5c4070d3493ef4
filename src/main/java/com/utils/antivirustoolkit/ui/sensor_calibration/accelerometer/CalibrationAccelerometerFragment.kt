/*
 * Runs the accelerometer step: it registers the sensor while resumed, shows the latest x reading
 * and draws the progress that AccelerometerViewModel counts from changed readings. That view model
 * passes a negative kind to sampleEach, so this fragment posts the calibration itself once
 * progress reaches 100, and only once per instance.
 */
package com.utils.antivirustoolkit.ui.sensor_calibration.accelerometer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.dispatch.ActionDispatcher
import app.sensors.AccelerometerSensor
import observers.FunctionObserver
import app.tasks.TaskRunner
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.sensor_calibration.SensorBaseFragment
import com.utils.antivirustoolkit.databinding.AccelerometerBinding
import com.utils.antivirustoolkit.ui.MainViewModel

/**
 * Accelerometer step: its readings reach the view model (ActionDispatcher 20); once the progress
 * is full, TaskRunner 13 runs the calibration, and the calibrated event (ActionDispatcher 19)
 * moves on to the next sensor.
 */
class CalibrationAccelerometerFragment : SensorBaseFragment() {
    lateinit var viewModel: AccelerometerViewModel
    lateinit var binding: AccelerometerBinding
    lateinit var mainViewModel: MainViewModel
    /**
     * Stops TaskRunner 13 from being posted again when progress is delivered as 100 a second time,
     * such as when the view is recreated and observes again.
     */
    private var calibrationPosted = false

    fun finishCalibration() = finishCalibration(mainViewModel)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateScreen(inflater, container, R.layout.fragment_calibration_accelerometer)
        // Scoped to this fragment, so the sample count starts from zero in each new instance.
        viewModel = ViewModelProvider(this)[AccelerometerViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AccelerometerSensor.repository.observe(viewLifecycleOwner, FunctionObserver(0, ActionDispatcher(viewModel, 20)))
        viewModel.calibrated.observe(viewLifecycleOwner, FunctionObserver(0, ActionDispatcher(this, 19)))
        viewModel.reading.observe(viewLifecycleOwner) {
            // Formats in the default locale, e.g. 9.8066 shows as 9.81, or 9,81 where a comma is
            // the decimal sign.
            binding.valueText.text = String.format("%.2f", it)
        }
        viewModel.progress.observe(viewLifecycleOwner) { progress ->
            showProgress(binding.progressLayout, progress)
            // With 20 samples needed, each changed reading adds 5, so the 20th reaches 100.
            if (progress >= 100 && !calibrationPosted) {
                calibrationPosted = true
                view.post(TaskRunner(this, 13))
            }
        }
        bindNextButton(binding.nextButton, viewModel, mainViewModel)
    }

    override fun onResume() {
        super.onResume()
        // Registered only while resumed; onPause unregisters it, so readings stop while the screen
        // is in the background.
        AccelerometerSensor.register(requireContext())
    }

    override fun onPause() {
        super.onPause()
        AccelerometerSensor.unregister()
    }
}
