package com.utils.antivirustoolkit.ui.sensor_calibration.step

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.adapter.TaggedAdapter
import com.utils.antivirustoolkit.ui.sensor_calibration.CalibrationTask
import app.sensors.StepSensor
import app.tasks.TaskRunner
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.sensor_calibration.SensorBaseFragment
import com.utils.antivirustoolkit.databinding.StepBinding
import com.utils.antivirustoolkit.ui.MainViewModel
import kotlinx.coroutines.launch
/**
 * Step counter step: each step the step detector reports is a sample (TaskRunner 17 shows it,
 * TaggedAdapter's step branch animates the progress); the last one runs the calibration, and the
 * calibrated event (FunctionDispatcher 8) moves on to the next sensor.
 */
class CalibrationStepFragment : SensorBaseFragment() {
    lateinit var viewModel: StepCalibrationViewModel
    lateinit var binding: StepBinding
    lateinit var mainViewModel: MainViewModel
    private var steps = 0

    fun finishCalibration() = finishCalibration(mainViewModel)

    /** Shows the step count and the progress. */
    fun updateStep() {
        binding.stepCount.text = getString(R.string.sensors_steps_format, steps)
        val progress = viewModel.progress.value ?: 0
        binding.progressLayout.progressText.text = getString(R.string.sensors_progress_format, progress)
        TaggedAdapter(this, 27).updateProgress(progress)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateScreen(inflater, container, R.layout.fragment_calibration_step)
        viewModel = ViewModelProvider(this)[StepCalibrationViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeSensorRow(viewModel, 9, 8)
        // The last reading of an earlier visit is replayed on observe; only new ones count.
        val stale = StepSensor.repository.value
        StepSensor.repository.observe(viewLifecycleOwner) {
            if (it === stale) return@observe
            steps++
            val done = viewModel.addSample()
            view.post(TaskRunner(this, 17))
            if (done) viewModel.viewModelScope.launch(block = CalibrationTask(viewModel, null, 6))
        }
        updateStep()
        bindNextButton(binding.nextButton, viewModel, mainViewModel)
    }

    override fun onResume() {
        super.onResume()
        StepSensor.register(requireContext())
    }

    override fun onPause() {
        super.onPause()
        StepSensor.unregister()
    }
}
