/*
 * Shows the data settings screen. It inflates its binding, posts a TaskRunner built with this
 * fragment and the number 10, and makes the toolbar's back button pop the navigation stack.
 */
package com.utils.antivirustoolkit.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.tasks.TaskRunner
import com.utils.antivirustoolkit.databinding.AboutDataSettingsBinding

/**
 * Tells what data the app keeps and what it sends, opened from the About screen.
 */
class AboutDataSettingsFragment : Fragment() {
    lateinit var binding: AboutDataSettingsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attach is false because the fragment manager adds the returned root to the container
        // itself.
        binding = AboutDataSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // view.post runs the task on the main thread after the current message, once the view has
        // been attached.
        view.post(TaskRunner(this, 10))
        // navigateUp returns to the previous destination, here the screen that opened this one.
        binding.toolbar.backButton.setOnClickListener { findNavController().navigateUp() }
    }
}
