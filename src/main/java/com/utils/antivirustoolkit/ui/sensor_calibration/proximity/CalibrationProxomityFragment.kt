package com.utils.antivirustoolkit.ui.sensor_calibration.proximity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.adapter.TaggedAdapter
import app.sensors.ProximitySensor
import app.tasks2.FunctionObserver
import app.tasks3.SensorType
import app.toolkit.util.CommonUtils.Companion.getNavigationBarHeight
import app.toolkit.util.CommonUtils.Companion.getStatusBarHeight
import app.toolkit.util.CommonUtils.Companion.setLightStatusBar
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.sensor_calibration.SensorBaseFragment
import e6.ProximityBinding
import g6.MainViewModel
import app.dispatch.y_2
import proximitycalibration.ProximityCalibrationViewModel

/**
 * Proximity step: each near/far change of the proximity sensor is a sample; the progress goes
 * through TaggedAdapter 26 (updateProgress), which at the end starts the calibration
 * (startCalibration); the calibrated event (y_2 5) moves on to the next sensor.
 */
class CalibrationProxomityFragment : SensorBaseFragment() {
    lateinit var viewModel: ProximityCalibrationViewModel
    lateinit var binding: ProximityBinding
    lateinit var mainViewModel: MainViewModel
    private var lastDistance: Float? = null

    fun finishCalibration() = finishCalibration(mainViewModel)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_calibration_proximity, container, false)
        viewModel = ViewModelProvider(this)[ProximityCalibrationViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        binding.lifecycleOwner = viewLifecycleOwner
        setLightStatusBar(requireActivity())
        binding.root.setPadding(0, getStatusBarHeight(requireActivity()), 0, getNavigationBarHeight(requireActivity()))
        return binding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressCallback = TaggedAdapter(this, 26)
        // The sensor's stored row (y_2 takes the first item of a list).
        (viewModel.repository.createSensorLiveData(SensorType.PROXIMITY) as LiveData<Any?>)
            .observe(viewLifecycleOwner) { row -> if (row != null) y_2(viewModel, 6).invoke(listOf(row)) }
        viewModel.calibrated.observe(viewLifecycleOwner, FunctionObserver(0, y_2(this, 5) as (Any?) -> Any?))
        val stale = ProximitySensor.repository.value
        ProximitySensor.repository.observe(viewLifecycleOwner) { values ->
            if (values === stale) return@observe
            val distance = values[0]
            if (distance != lastDistance) {
                lastDistance = distance
                val done = viewModel.addSample()
                progressCallback.updateProgress(viewModel.progress.value ?: 0)
                if (done) progressCallback.startCalibration()
            }
        }
        viewModel.progress.observe(viewLifecycleOwner) {
            binding.progressLayout.progressText.text = getString(R.string.sensors_progress_format, it)
        }
        binding.nextButton.setOnClickListener {
            finishCalibration()
        }
        viewModel.calibrationState.observe(viewLifecycleOwner) {
            binding.nextButton.isEnabled = it ?: true
        }
    }

    override fun onResume() {
        super.onResume()
        ProximitySensor.register(requireContext())
    }

    override fun onPause() {
        super.onPause()
        ProximitySensor.unregister()
    }
}
