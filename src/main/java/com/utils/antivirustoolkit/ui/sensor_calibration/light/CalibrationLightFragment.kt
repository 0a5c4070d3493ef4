/*
 * Runs the light-sensor step of calibration while a looping hand video plays. When the shared
 * sensor service is available, a lux callback sorts each reading into a brightness level. It then
 * moves to the sensor that sits that many places after the CALIBRATION item in MainViewModel's
 * sensor list, or finishes calibration when there is no such item. When the service is
 * unavailable, it starts in another mode with FallbackController and a callback that ignores
 * readings. The video player follows the same create-once, stop-on-pause, release-on-destroy cycle
 * as the other calibration screens.
 */
package com.utils.antivirustoolkit.ui.sensor_calibration.light

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.data.models.SensorCategory
import com.utils.antivirustoolkit.data.models.SensorModel
import com.utils.antivirustoolkit.databinding.LightBinding
import com.utils.antivirustoolkit.ui.MainViewModel
import app.toolkit.util.CommonUtils.Companion.getNavigationBarHeight
import app.toolkit.util.CommonUtils.Companion.getStatusBarHeight
import app.toolkit.util.CommonUtils.Companion.setLightStatusBar
import observers.FunctionObserver
import app.dispatch.ActionDispatcher
import app.sensors.SensorType
import app.sensors.SensorServiceHolder
import app.sensors.FallbackController
import app.sensors.LightController

class CalibrationLightFragment : LightBaseFragment() {
    private lateinit var viewModel: LightViewModel
    private lateinit var binding: LightBinding
    lateinit var mainViewModel: MainViewModel
    private lateinit var player: ExoPlayer

    /**
     * Acts only while this screen is the current destination, so readings that arrive after the
     * first navigation cause no second navigate call.
     */
    fun navigateToSensor(sensor: SensorModel?) {
        if (findNavController().currentDestination?.id == R.id.calibartionLightFragment) {
            sensor?.let {
                sensor.sensor.let { type ->
                    when(SensorType.valueOf(type!!)){
                        SensorType.ACCELEROMETER -> findNavController().navigate(R.id.calibrationAccelerometerFragment)
                        SensorType.GYROSCOPE -> findNavController().navigate(R.id.calibrationGyroscopeFragment)
                        SensorType.COMPASS -> findNavController().navigate(R.id.calibrationCompassFragment)
                        // LIGHT navigates to this same destination.
                        SensorType.LIGHT -> findNavController().navigate(R.id.calibartionLightFragment )
                        SensorType.PROXIMITY -> findNavController().navigate(R.id.calibrationProxomityFragment)
                        SensorType.TOUCH -> findNavController().navigate(R.id.calibrationTouchScreenFragment)
                        SensorType.PIXEL -> findNavController().navigate(R.id.calibrationPixelFragment)
                        SensorType.STEP -> findNavController().navigate(R.id.calibrationStepFragment)
                    }
                }
            } ?: run {
                // A null model, meaning no item at the computed index, ends calibration instead of
                // navigating.
                finishCalibration()
            }
        }
    }
    fun finishCalibration() = finishCalibration(mainViewModel)

    private fun startPlayback() {
        val resources = requireContext().resources
        val uri = Uri.parse(
            "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${resources.getResourcePackageName(R.raw.hand)}/${
                resources.getResourceTypeName(R.raw.hand)
            }/${resources.getResourceEntryName(R.raw.hand)}"
        )

        val mediaItem: MediaItem = MediaItem.fromUri(uri)
        if (!::player.isInitialized) {
            // Created once, then reused by later calls from onResume.
            player = ExoPlayer.Builder(requireContext()).build()
        }
        // Attached again on every call, because a recreated view brings a new PlayerView.
        binding.videoLayout.playerView.player = player
        player.setMediaItem(mediaItem)
        player.repeatMode = Player.REPEAT_MODE_ALL
        player.playWhenReady = true
        player.prepare()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =  DataBindingUtil.inflate(inflater,R.layout.fragment_calibration_light,container,false)
        viewModel= ViewModelProvider(this)[LightViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        binding.lifecycleOwner = this
        setLightStatusBar(requireActivity())
        with(binding.root){
            setPadding(0,getStatusBarHeight(requireActivity()),0, getNavigationBarHeight(requireActivity()))
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        if (::player.isInitialized) {
            // Stopped but not released, so onResume can prepare the same instance again.
            player.stop()
        }

    }

    override fun onResume() {
        super.onResume()
        startPlayback()
        // onStop stopped the service; its listener is registered again here.
        SensorServiceHolder.service.resume()
    }

    /**
     * Stops the service whenever the screen is hidden; the onResume call above restarts its
     * listener.
     */
    override fun onStop() {
        super.onStop()
        SensorServiceHolder.service.let {
            if (it.isAvailable){
                it.stop()
            }else{
                it.stop()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is kept for the fragment's whole life, so it is released with the fragment.
        if (::player.isInitialized) {
            // Release must come last, because a released player cannot be prepared again.
            player.release()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startPlayback()
        SensorServiceHolder.service.let {
            if (it.isAvailable) {
                it.start(requireContext(), 5)
                // Level counts how many thresholds the lux value exceeds: 100 lux gives 0 and does
                // nothing, while 1200 lux gives 2.
                LightController.callback = { lux ->
                    var level = 0
                    if (lux > 150f)
                        level++   // > normal
                    if (lux > 1000f)
                        level++   // bright
                    if (lux > 1500f)
                        level++   // direct sunlight

                    when (level) {
                        1 -> {

                            // Finds the CALIBRATION item and takes the one just after it. If it
                            // sits at index 3, item 4 is chosen. If there is no such item,
                            // indexOfFirst gives -1, so index 0 is used, and a null list gives a
                            // null model.
                            navigateToSensor( mainViewModel.sensorList.value?.getOrNull(
                                mainViewModel.sensorList.value?.indexOfFirst { it.sensorCategory == SensorCategory.CALIBRATION.name }
                                    ?.plus(1) ?: 0
                            ))
                        }
                        // Same lookup, two places past the CALIBRATION item. getOrNull returns
                        // null past the end, which leads to finishCalibration.
                        2 -> {
                            navigateToSensor( mainViewModel.sensorList.value?.getOrNull(
                                mainViewModel.sensorList.value?.indexOfFirst { it.sensorCategory == SensorCategory.CALIBRATION.name }
                                    ?.plus(2) ?: 0
                            ))
                        }
                        // Three places past the CALIBRATION item. For example, 1600 lux with
                        // CALIBRATION at index 3 selects index 6.
                        3 -> {
                            navigateToSensor( mainViewModel.sensorList.value?.getOrNull(
                                mainViewModel.sensorList.value?.indexOfFirst { it.sensorCategory == SensorCategory.CALIBRATION.name }
                                    ?.plus(3) ?: 0
                            ))
                        }
                        else -> {

                        }
                    }
                }
               // Cleared before the listener is attached, so no earlier value is carried into this
               // session.
               LightController.lastValue = 0f
               it.setListener(LightController.sensorListener)
               it.resume()
               // Light readings feed the view model, whose calibrated event is observed below.
               LightController.readings.observe(viewLifecycleOwner, FunctionObserver(0, ActionDispatcher(viewModel, 29)))
            } else {
                it.start(requireContext(), 8)
                // In this mode, readings are ignored by the callback.
                FallbackController.callback = { lux ->
                }
                FallbackController.refresh()
            }
        }

        viewModel.calibrated.observe(viewLifecycleOwner, FunctionObserver(0, ActionDispatcher(this, 28)))
        binding.nextButton.setOnClickListener {
            finishCalibration()
        }

        viewModel.calibrationState.observe(viewLifecycleOwner) {
            // A null state leaves the button enabled.
            binding.nextButton.isEnabled = it ?: true
        }

    }
}
