package com.utils.antivirustoolkit.ui.sensor_calibration.pixel_screen

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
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
import e6.PixelBinding
import g6.MainViewModel
import app.dispatch.y_2
import kotlinx.coroutines.launch
import pixelcalibration.PixelCalibrationViewModel

/**
 * Pixel step: tapping cycles full-area test colours (red, green, blue, white, black) to show dead
 * pixels; each colour shown is a sample. The calibrated event (y_2 1) moves on to the next sensor.
 */
class CalibrationPixelFragment : SensorBaseFragment() {
    lateinit var viewModel: PixelCalibrationViewModel
    lateinit var binding: PixelBinding
    lateinit var mainViewModel: MainViewModel
    private val colors = intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK)
    private var colorIndex = 0

    fun finishCalibration() = finishCalibration(mainViewModel)

    /** One sample; the last one runs the calibration. */
    private fun sample() {
        if (viewModel.addSample()) {
            viewModel.viewModelScope.launch(block = CalibrationTask(viewModel, null, 4))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_calibration_pixel, container, false)
        viewModel = ViewModelProvider(this)[PixelCalibrationViewModel::class.java]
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
        (viewModel.repository.createSensorLiveData(SensorType.PIXEL) as LiveData<Any?>)
            .observe(viewLifecycleOwner) { row -> if (row != null) y_2(viewModel, 2).invoke(listOf(row)) }
        viewModel.calibrated.observe(viewLifecycleOwner, FunctionObserver(0, y_2(this, 1) as (Any?) -> Any?))
        viewModel.progress.observe(viewLifecycleOwner) {
            binding.progressLayout.progressBar.setProgressWithAnimation(it.toFloat(), 300L)
            binding.progressLayout.progressText.text = getString(R.string.sensors_progress_format, it)
        }
        // Each tap shows the next test colour over the whole area; every colour shown is a sample.
        binding.colorView.setBackgroundColor(colors[colorIndex])
        binding.colorView.setOnClickListener {
            colorIndex = (colorIndex + 1) % colors.size
            binding.colorView.setBackgroundColor(colors[colorIndex])
            sample()
        }
        binding.nextButton.setOnClickListener {
            finishCalibration()
        }
        viewModel.calibrationState.observe(viewLifecycleOwner) {
            binding.nextButton.isEnabled = it ?: true
        }
    }
}
