/*
 * Closes the calibration wizard. It binds the recommendation view to the activity-scoped
 * MainViewModel's recommendation state for the sensor calibration section, shows a native ad
 * through the host activity, and its button navigates to the dashboard.
 */
package com.utils.antivirustoolkit.ui.sensor_calibration.success_last

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.core.Helper
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainActivity
import com.utils.antivirustoolkit.databinding.FragmentSuccessLastBinding
import com.utils.antivirustoolkit.ui.MainViewModel
import sections.SectionType

/**
 * The last screen of the calibration wizard: every sensor is done. It recommends another section
 * and leads back to the dashboard.
 */
class SuccessLastFragment : Fragment() {
    lateinit var binding: FragmentSuccessLastBinding
    lateinit var mainViewModel: MainViewModel
    lateinit var helper: Helper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSuccessLastBinding.inflate(inflater, container, false)
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        helper = Helper(this, 2)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Navigates forward to the dashboard destination rather than popping the back stack.
        binding.button.setOnClickListener { findNavController().navigate(R.id.dashboardFragment) }
        binding.recommendation.bind(mainViewModel.recommendationState, SectionType.SENSORS_CALIBRATION, helper)
        // The cast needs a MainActivity host; any exception from the cast or from showNativeAd is
        // printed, and the rest of the screen still works.
        try {
            (activity as MainActivity).showNativeAd(viewLifecycleOwner, binding.nativeAd)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
