/*
 * Plays the success animation once the view is created and goes back to the sensor list when the
 * button is pressed.
 */
package com.utils.antivirustoolkit.ui.sensor_calibration.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.tasks.TaskRunner
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.databinding.CalibrationSuccessBinding

/**
 * Shown when a calibration screen is left with sensors still to do: plays the success animation
 * (TaskRunner 18); the button goes back to the sensor list.
 */
class CalibrationSuccessFragment : Fragment() {
    lateinit var binding: CalibrationSuccessBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_calibration_success, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting runs TaskRunner 18 on the main thread after onViewCreated has returned.
        view.post(TaskRunner(this, 18))
        binding.button.setOnClickListener {
            // popBackStack with inclusive false keeps the list on top when it is on the back stack
            // and returns false when it is not; only in that case does navigate open a new list.
            if (!findNavController().popBackStack(R.id.sensorCalibrationFragment, false)) {
                findNavController().navigate(R.id.sensorCalibrationFragment)
            }
        }
    }
}
