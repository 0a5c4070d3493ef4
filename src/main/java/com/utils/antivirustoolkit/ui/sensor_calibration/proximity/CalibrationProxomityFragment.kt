/*
 * Runs the proximity step: while resumed it listens to the proximity sensor and counts each change
 * of distance through the view model's addSample. It hands the progress and the completion to
 * TaggedAdapter 26 instead of launching the calibration itself. The view model's progress also
 * fills the percentage text.
 */
package com.utils.antivirustoolkit.ui.sensor_calibration.proximity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.adapter.TaggedAdapter
import app.sensors.ProximitySensor
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.sensor_calibration.SensorBaseFragment
import com.utils.antivirustoolkit.databinding.ProximityBinding
import com.utils.antivirustoolkit.ui.MainViewModel
/**
 * Proximity step: each near/far change of the proximity sensor is a sample; the progress goes
 * through TaggedAdapter 26 (updateProgress), which at the end starts the calibration
 * (startCalibration); the calibrated event (FunctionDispatcher 5) moves on to the next sensor.
 */
class CalibrationProxomityFragment : SensorBaseFragment() {
    lateinit var viewModel: ProximityCalibrationViewModel
    lateinit var binding: ProximityBinding
    lateinit var mainViewModel: MainViewModel
    /**
     * The last distance this fragment saw; only a different value counts, so equal repeated
     * readings add nothing.
     */
    private var lastDistance: Float? = null

    fun finishCalibration() = finishCalibration(mainViewModel)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateScreen(inflater, container, R.layout.fragment_calibration_proximity)
        viewModel = ViewModelProvider(this)[ProximityCalibrationViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressCallback = TaggedAdapter(this, 26)
        observeSensorRow(viewModel, 6, 5)
        // The sensor's LiveData replays the value it already holds when observed; the identity
        // check skips that replay, so only new readings count.
        val stale = ProximitySensor.repository.value
        ProximitySensor.repository.observe(viewLifecycleOwner) { values ->
            if (values === stale) return@observe
            val distance = values[0]
            if (distance != lastDistance) {
                lastDistance = distance
                // With 6 samples needed, integer division moves progress through 16, 33, 50, 66,
                // 83 and 100. Only the 6th sample returns true, and later changes leave progress
                // at 100.
                val done = viewModel.addSample()
                progressCallback.updateProgress(viewModel.progress.value ?: 0)
                if (done) progressCallback.startCalibration()
            }
        }
        viewModel.progress.observe(viewLifecycleOwner) {
            binding.progressLayout.progressText.text = getString(R.string.sensors_progress_format, it)
        }
        bindNextButton(binding.nextButton, viewModel, mainViewModel)
    }

    override fun onResume() {
        super.onResume()
        // Registered only while resumed and unregistered in onPause.
        ProximitySensor.register(requireContext())
    }

    override fun onPause() {
        super.onPause()
        ProximitySensor.unregister()
    }
}
