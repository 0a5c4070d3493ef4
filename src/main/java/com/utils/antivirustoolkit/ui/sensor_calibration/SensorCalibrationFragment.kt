/*
 * Builds the sensor list screen and turns a start request into a queue of calibration steps. The
 * fragment-scoped SensorCalibrationViewModel feeds the list through two observers. The queue goes
 * into the activity-scoped MainViewModel, so it outlives this fragment while the step screens are
 * opened. startCalibration is the only way into the wizard, reached from the button and from
 * onSensorClicked, and it needs onCreateView to have set both view models first.
 */
package com.utils.antivirustoolkit.ui.sensor_calibration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch.ActionDispatcher
import observers.FunctionObserver
import app.sensors.SensorType
import app.toolkit.util.CommonUtils.Companion.getNavigationBarHeight
import app.toolkit.util.CommonUtils.Companion.getStatusBarHeight
import app.toolkit.util.CommonUtils.Companion.setLightStatusBar
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.data.models.SensorModel
import com.utils.antivirustoolkit.databinding.SensorCalibrationBinding
import com.utils.antivirustoolkit.ui.MainViewModel
/**
 * The sensor list (from the sensors table, ActionDispatcher 15 and 14). Start (or a tap on a
 * sensor) puts the sensors not yet calibrated into the main view model's pending list and opens
 * the first one's calibration screen; each screen then moves on to the next. With the argument
 * `autoStart` the start button is pressed as soon as the list is shown.
 */
class SensorCalibrationFragment : SensorBaseFragment() {
    lateinit var binding: SensorCalibrationBinding
    lateinit var viewModel: SensorCalibrationViewModel
    lateinit var mainViewModel: MainViewModel
    /**
     * Read from the arguments in onCreateView and cleared when the button is pressed by hand.
     */
    var autoStart = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sensor_calibration, container, false)
        viewModel = ViewModelProvider(this)[SensorCalibrationViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        binding.lifecycleOwner = viewLifecycleOwner
        // A missing arguments bundle or key gives false.
        autoStart = arguments?.getBoolean("autoStart") ?: false
        setLightStatusBar(requireActivity())
        // Top and bottom padding equal the status and navigation bar heights reported for the
        // activity.
        binding.root.setPadding(0, getStatusBarHeight(requireActivity()), 0, getNavigationBarHeight(requireActivity()))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.button.setOnClickListener {
            autoStart = false
            startCalibration(null)
        }
        viewModel.sensorRows.observe(viewLifecycleOwner, FunctionObserver(0, ActionDispatcher(viewModel, 15)))
        viewModel.sensors.observe(viewLifecycleOwner, FunctionObserver(0, ActionDispatcher(this, 14)))
    }

    /** A tap on a sensor of the list starts with that sensor. */
    fun onSensorClicked(sensor: SensorModel) {
        // A null isOk counts as not calibrated; a tap on a calibrated sensor does nothing.
        if (sensor.isOk != true) startCalibration(sensor)
    }

    private fun startCalibration(first: SensorModel?) {
        val pending = ArrayList<SensorModel>()
        first?.let { pending.add(it) }
        // The tapped sensor is skipped here by name, so it appears once, at the head; e.g. rows A
        // ok, B false and C null with a tap on C give [C, B]. With no first sensor the name is
        // compared with null, so rows with a null name are left out.
        viewModel.sensors.value?.filter { it.isOk != true && it.sensor != first?.sensor }?.let { pending.addAll(it) }
        // With every sensor calibrated the screen stays as it is.
        if (pending.isEmpty()) return
        mainViewModel.availableSensors.value = ArrayList()
        mainViewModel.unavailableSensors.value = pending
        // The head's name must be the name of a SensorType constant for valueOf; the when covers
        // all eight constants, each mapped to its step destination.
        val id = when (SensorType.valueOf(pending[0].sensor!!)) {
            SensorType.ACCELEROMETER -> R.id.calibrationAccelerometerFragment
            SensorType.GYROSCOPE -> R.id.calibrationGyroscopeFragment
            SensorType.COMPASS -> R.id.calibrationCompassFragment
            SensorType.LIGHT -> R.id.calibartionLightFragment
            SensorType.PROXIMITY -> R.id.calibrationProxomityFragment
            SensorType.STEP -> R.id.calibrationStepFragment
            SensorType.PIXEL -> R.id.calibrationPixelFragment
            SensorType.TOUCH -> R.id.calibrationTouchScreenFragment
        }
        findNavController().navigate(id)
    }
}
