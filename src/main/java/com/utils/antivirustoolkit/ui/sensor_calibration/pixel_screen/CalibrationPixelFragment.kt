package com.utils.antivirustoolkit.ui.sensor_calibration.pixel_screen

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.sensor_calibration.SensorBaseFragment
import com.utils.antivirustoolkit.databinding.PixelBinding
import com.utils.antivirustoolkit.ui.MainViewModel
/**
 * Pixel step: tapping cycles full-area test colours (red, green, blue, white, black) to show dead
 * pixels; each colour shown is a sample. The calibrated event (FunctionDispatcher 1) moves on to the next sensor.
 */
class CalibrationPixelFragment : SensorBaseFragment() {
    lateinit var viewModel: PixelCalibrationViewModel
    lateinit var binding: PixelBinding
    lateinit var mainViewModel: MainViewModel
    private val colors = intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK)
    private var colorIndex = 0

    fun finishCalibration() = finishCalibration(mainViewModel)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateScreen(inflater, container, R.layout.fragment_calibration_pixel)
        viewModel = ViewModelProvider(this)[PixelCalibrationViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeSensorRow(viewModel, 2, 1)
        viewModel.progress.observe(viewLifecycleOwner) { showProgress(binding.progressLayout, it) }
        // Each tap shows the next test colour over the whole area; every colour shown is a sample.
        binding.colorView.setBackgroundColor(colors[colorIndex])
        binding.colorView.setOnClickListener {
            colorIndex = (colorIndex + 1) % colors.size
            binding.colorView.setBackgroundColor(colors[colorIndex])
            viewModel.sample(4)
        }
        bindNextButton(binding.nextButton, viewModel, mainViewModel)
    }
}
