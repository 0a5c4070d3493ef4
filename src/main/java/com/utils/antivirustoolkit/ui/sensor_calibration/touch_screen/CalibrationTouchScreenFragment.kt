/*
 * Runs the touch screen step: a touch listener on the test area feeds the fragment-scoped
 * TouchCalibrationViewModel, the progress observer draws the percentage, and the next button is
 * bound with the shared MainViewModel. Completion follows from viewModel.sample(7), not from this
 * fragment.
 */
package com.utils.antivirustoolkit.ui.sensor_calibration.touch_screen

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.sensor_calibration.SensorBaseFragment
import com.utils.antivirustoolkit.databinding.TouchScreenBinding
import com.utils.antivirustoolkit.ui.MainViewModel
/**
 * Touch screen step: each touch on the test area is a sample. The calibrated event (FunctionDispatcher 11)
 * moves on to the next sensor.
 */
class CalibrationTouchScreenFragment : SensorBaseFragment() {
    lateinit var viewModel: TouchCalibrationViewModel
    lateinit var binding: TouchScreenBinding
    lateinit var mainViewModel: MainViewModel

    fun finishCalibration() = finishCalibration(mainViewModel)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateScreen(inflater, container, R.layout.fragment_calibration_touch_screen)
        viewModel = ViewModelProvider(this)[TouchCalibrationViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        return binding.root
    }

    /**
     * The listener consumes touches without calling performClick, which is what this lint check
     * warns about.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeSensorRow(viewModel, 12, 11)
        viewModel.progress.observe(viewLifecycleOwner) { showProgress(binding.progressLayout, it) }
        // Every touch that goes down on the area is a sample.
        binding.touchArea.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                // Pointer downs count too, so a two-finger tap gives two samples; moves and lifts
                // give none.
                viewModel.sample(7)
            }
            // Returning true consumes every event, so the rest of each gesture is also delivered
            // to this listener.
            true
        }
        bindNextButton(binding.nextButton, viewModel, mainViewModel)
    }
}
