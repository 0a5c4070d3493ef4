/*
 * Runs the antivirus scan screen. It loads the list of installed apps, shows how many will be
 * checked, runs scanStart on a background dispatcher, stores the returned percent in the
 * activity-scoped MainViewModel, and then navigates to the result screen. The result screen reads
 * that same view model value, so the store must happen before navigation.
 */
package com.utils.antivirustoolkit.ui.antivirus.progress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.utils.antivirustoolkit.ui.antivirus.DefaultValues
import com.utils.antivirustoolkit.ui.antivirus.scanStart
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.databinding.AntivirusProgressBinding
import com.utils.antivirustoolkit.ui.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The antivirus scan: checks every installed app, hands the percent of safe apps to the main
 * view model and goes on to the result screen.
 */
class AntivirusProgressFragment : Fragment() {

    lateinit var binding: AntivirusProgressBinding
    lateinit var mainViewModel: MainViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_antivirus_progress, container, false)
        // Scoped to the activity, so the result fragment gets the same MainViewModel instance and
        // sees resultLiveData.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding.setLifecycleOwner(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view lifecycle scope cancels the coroutine when the view is destroyed, so leaving
        // mid-scan skips the store and the navigation.
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs on the main thread, because lifecycleScope uses the main dispatcher and this
            // call comes before withContext.
            DefaultValues.loadInstalledApps(requireContext())
            // Fills the count into the string resource's placeholder; with no other apps installed
            // it shows 0.
            binding.progressText.text = getString(R.string.av_scanning_count, DefaultValues.items.size)
            // The checks run concurrently off the main thread.
            val safePercent = withContext(Dispatchers.Default) { scanStart() }
            // Back on the main thread after withContext, so setting value directly rather than
            // calling postValue is allowed.
            mainViewModel.resultLiveData.value = safePercent
            // Reached only after the scan completes, so the result screen always opens with the
            // percent already set.
            findNavController().navigate(R.id.action_antivirusProgressFragment_to_antivirusResultFragment)
        }
    }
}
