/*
 * Runs the gyroscope step of sensor calibration while a looping instruction video plays. One
 * ExoPlayer is created lazily and kept for the fragment's life: it is stopped in onPause, prepared
 * again in onResume through startPlayback, and released in onDestroy. onViewCreated starts the
 * shared sensor service. Readings flow from GyroscopeSensor.repository into the view model, and
 * the view model's calibrated event is routed back to this fragment. onStop stops the service.
 */
package com.utils.antivirustoolkit.ui.sensor_calibration.gyroscope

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
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.databinding.GyroscopeBinding
import com.utils.antivirustoolkit.ui.MainViewModel
import app.toolkit.util.CommonUtils.Companion.getNavigationBarHeight
import app.toolkit.util.CommonUtils.Companion.getStatusBarHeight
import app.toolkit.util.CommonUtils.Companion.setLightStatusBar
import app.sensors.GyroscopeSensor
import observers.FunctionObserver
import app.dispatch.ActionDispatcher
import app.sensors.SensorServiceHolder
import app.sensors.GyroscopeController

class CalibrationGyroscopeFragment : GyroscopeBaseFragment() {
    private lateinit var viewModel: GyroscopeViewModel
    private lateinit var binding: GyroscopeBinding
    lateinit var mainViewModel: MainViewModel
    /**
     * Lateinit and checked with isInitialized, because onPause and onDestroy can run before
     * startPlayback has ever created it.
     */
    private lateinit var player: ExoPlayer


    fun finishCalibration() = finishCalibration(mainViewModel)


    private fun startPlayback() {
        val resources = requireContext().resources
        val uri = Uri.parse(
            "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${resources.getResourcePackageName(R.raw.wrap)}/${
                resources.getResourceTypeName(R.raw.wrap)
            }/${resources.getResourceEntryName(R.raw.wrap)}"
        )

        val mediaItem: MediaItem = MediaItem.fromUri(uri)
        if (!::player.isInitialized) {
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
        binding =  DataBindingUtil.inflate(inflater,R.layout.fragment_calibration_gyroscope,container,false)
        viewModel= ViewModelProvider(this)[GyroscopeViewModel::class.java]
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
            player.stop()
        }

    }

    override fun onResume() {
        super.onResume()
        startPlayback()
        // Runs on every resume, not only the first, after the service was stopped in onStop.
        GyroscopeController.refresh()
    }

    override fun onStop() {
        super.onStop()
       SensorServiceHolder.service.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is kept for the fragment's whole life, so it is released with the fragment.
        if (::player.isInitialized) {
            player.release()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startPlayback()
        // The service is started before the controller's callback is set and refreshed.
        SensorServiceHolder.service.start(requireContext(),9)
        // The callback itself ignores readings; they reach the view model through
        // GyroscopeSensor.repository, and its calibrated event moves on to the next sensor.
        GyroscopeController.callback = {x, y, z ->
        }
        GyroscopeController.refresh()
        // The repository feeds the view model, and the next line routes the view model's
        // calibrated event to this fragment.
        GyroscopeSensor.repository.observe(viewLifecycleOwner, FunctionObserver(0, ActionDispatcher(viewModel, 27)))
        viewModel.calibrated.observe(viewLifecycleOwner, FunctionObserver(0, ActionDispatcher(this, 26)))

        binding.nextButton.setOnClickListener {
            finishCalibration()
        }

        viewModel.calibrationState.observe(viewLifecycleOwner) {
            // A null state leaves the button enabled.
            binding.nextButton.isEnabled = it ?: true
        }
    }

}
