/*
 * Runs the compass step of sensor calibration. onViewCreated builds a CompassSensor, publishes it
 * through SensorRegistry and CalibrationHolder, and registers it with SensorManager for its
 * primary and secondary sensors. onStop unregisters it and onResume registers it again, so the
 * listener is active only while the screen is showing. The view model's calibrated event and
 * calibrationState drive what happens next, and the next button hands off to the base class using
 * the activity-wide MainViewModel.
 */
package com.utils.antivirustoolkit.ui.sensor_calibration.compass

import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.databinding.CompassBinding
import com.utils.antivirustoolkit.ui.MainViewModel
import app.toolkit.util.CommonUtils.Companion.getNavigationBarHeight
import app.toolkit.util.CommonUtils.Companion.getStatusBarHeight
import app.toolkit.util.CommonUtils.Companion.setLightStatusBar
import app.state.SensorRegistry
import app.sensors.CompassSensor
import app.adapter.MultiCaseFunction
import app.common.CalibrationHolder
import app.common.FragmentRef
import observers.FunctionObserver
import app.dispatch.ActionDispatcher

class CalibrationCompassFragment : CompassBaseFragment() {

    lateinit var viewModel: CompassViewModel
    lateinit var binding: CompassBinding
    lateinit var mainViewModel: MainViewModel
    /**
     * Latest azimuth written by SensorRegistry.callback, truncated toward zero by toInt, so 359.8
     * is stored as 359.
     */
    var lastAzimuth = 0


    /**
     * Needs onCreateView to have run first, since mainViewModel is lateinit and set there.
     */
    fun finishCalibration() = finishCalibration(mainViewModel)


     override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
      binding =  DataBindingUtil.inflate(inflater,R.layout.fragment_calibration_compass,container,false)
        // This view model is scoped to the fragment, while the next line's is scoped to the
        // activity and shared with the other calibration screens.
        viewModel= ViewModelProvider(this)[CompassViewModel::class.java]
         mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
         // Lets LiveData expressions in the layout update with this fragment's lifecycle.
         binding.lifecycleOwner =this
         setLightStatusBar(requireActivity())
         with(binding.root){
             // Pads the root by the status and navigation bar heights so content stays clear of
             // both bars.
             setPadding(0,getStatusBarHeight(requireActivity()),0, getNavigationBarHeight(requireActivity()))
         }
         return binding.root

    }

    override fun onResume() {
        super.onResume()
        // Does nothing if no sensor is stored, and registers only those of the two sensors that
        // are non-null.
        SensorRegistry.sensor?.let { sensor ->
            sensor.sensorManager.apply {
                sensor.primarySensor?.let {
                    this.registerListener(sensor, it, SensorManager.SENSOR_DELAY_UI)
                }
                sensor.secondarySensor?.let {
                    this.registerListener(sensor, it, SensorManager.SENSOR_DELAY_UI)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        SensorRegistry.sensor?.let { sensor ->
            sensor.sensorManager.let {
                // Unregistering by listener removes it from every sensor it was registered for,
                // both primary and secondary.
                it.unregisterListener(sensor)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The compass update callback (MultiCaseFunction's compass branch) turns the dial, shows
        // the progress and finishes the calibration.
        SensorRegistry.sensor = CompassSensor(requireContext(), MultiCaseFunction(28))
        // Publishes this fragment and the sensor through CalibrationHolder so other code can reach
        // them.
        CalibrationHolder.compassRef = FragmentRef(this)
        CalibrationHolder.sensorListener = SensorRegistry.sensor
        viewModel.calibrated.observe(viewLifecycleOwner, FunctionObserver(0, ActionDispatcher(this, 22)))
        // Replaced every time the view is created, so only the newest fragment receives azimuth
        // values.
        SensorRegistry.callback= {azimuth ->
            lastAzimuth = azimuth.toInt()
        }
        SensorRegistry.sensor?.let { sensor ->
            sensor.sensorManager.let { manager ->
                sensor.primarySensor?.let {
                    manager.registerListener(
                        sensor,
                        it,
                        SensorManager.SENSOR_DELAY_UI
                    )
                }
                sensor.secondarySensor?.let {
                    manager.registerListener(
                        sensor,
                        it,
                        SensorManager.SENSOR_DELAY_UI
                    )
                }
            }
        }

        binding.nextButton.setOnClickListener {
            finishCalibration()
        }

        viewModel.calibrationState.observe(viewLifecycleOwner) {
            // A null state leaves the button enabled.
            binding.nextButton.isEnabled = it ?: true
        }

    }
}
