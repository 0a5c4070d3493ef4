package com.utils.antivirustoolkit.ui.sensor_calibration.compass

import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.utils.antivirustoolkit.R
import e6.CompassBinding
import g6.MainViewModel
import i7.CompassBaseFragment
import i7.CompassViewModel
import app.toolkit.util.getNavigationBarHeight
import app.toolkit.util.getStatusBarHeight
import app.toolkit.util.setLightStatusBar
import t2.SensorRegistry
import v4.CompassSensorListener

class CalibrationCompassFragment : CompassBaseFragment() {

    private lateinit var viewModel: CompassViewModel
    private lateinit var binding: CompassBinding
    private lateinit var mainViewModel: MainViewModel
    private var currentAzimuth = 0


    private fun navigateToNextStep() {
        try {
            // A null list (not loaded yet) goes to calibrationSuccessFragment; only a loaded,
            // empty list goes to successLastFragment.
            if (mainViewModel.sensorList.value?.isEmpty() == true) {
                findNavController().navigate(R.id.successLastFragment)
            }else{
                findNavController().navigate(R.id.calibrationSuccessFragment)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


     override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
      binding =  DataBindingUtil.inflate(inflater,R.layout.fragment_calibration_compass,container,false)
        viewModel= ViewModelProvider(this)[CompassViewModel::class.java]
         mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
         binding.lifecycleOwner =this
         setLightStatusBar(requireActivity())
         with(binding.root){
             setPadding(0,getStatusBarHeight(requireActivity()),0, getNavigationBarHeight(requireActivity()))
         }
         return binding.root

    }

    override fun onResume() {
        super.onResume()
        // Listeners are unregistered in onStop, so they are registered again here when the screen
        // returns.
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
                // With no sensor argument, every sensor registered for this listener is released,
                // so both primary and secondary stop.
                it.unregisterListener(sensor)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorRegistry.sensor = CompassSensorListener(requireContext()) {
        }
        // toInt truncates toward zero, so 359.7 is stored as 359.
        SensorRegistry.callback= {azimuth ->
            currentAzimuth = azimuth.toInt()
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
            navigateToNextStep()
        }

        // A null state counts as enabled, so the button works until a state says otherwise.
        viewModel.calibrationState.observe(viewLifecycleOwner) {
            binding.nextButton.isEnabled = it ?: true
        }

    }
}
