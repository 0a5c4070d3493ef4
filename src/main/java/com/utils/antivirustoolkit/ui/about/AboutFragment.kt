/*
 * Shows the About screen. It posts a TaskRunner built with the fragment and 11 once the view
 * exists, makes the back button navigate up, and wires two buttons to navigation actions: one to
 * the data settings screen and one to the licence list. The navigation graph has to define both
 * action ids for this destination.
 */
package com.utils.antivirustoolkit.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.tasks.TaskRunner
import com.utils.antivirustoolkit.databinding.AboutBinding
import com.utils.antivirustoolkit.R

/**
 * The About screen, opened from the dashboard's About card: it leads to the data settings and to
 * the SDKs' licences.
 */
class AboutFragment : Fragment() {
    lateinit var binding: AboutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The number given to TaskRunner differs per screen: 10 for data settings, 11 here, 12 for
        // licences.
        view.post(TaskRunner(this, 11))
        binding.toolbar.backButton.setOnClickListener { findNavController().navigateUp() }
        binding.dataSettingsButton.setOnClickListener {
            // Navigating by action id throws IllegalArgumentException if the current destination
            // has no such action, for example after a quick double tap has already moved on.
            findNavController().navigate(R.id.action_aboutFragment_to_aboutDataSettingsFragment)
        }
        binding.licensesButton.setOnClickListener {
            // Same pattern for the licence list; its screen reads the raw licence resources when
            // its view is created.
            findNavController().navigate(R.id.action_aboutFragment_to_licenseSdkFragment)
        }
    }
}
