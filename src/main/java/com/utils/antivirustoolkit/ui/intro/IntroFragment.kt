package com.utils.antivirustoolkit.ui.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import observers.FunctionObserver
import app.ui.dispatch.SwitchClickListener
import util.AppUtils
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.databinding.FragmentIntroBinding
import com.utils.antivirustoolkit.ui.MainViewModel
import app.dispatch.FunctionDispatcher

/**
 * The first-start intro: "start" (SwitchClickListener 3) clears FIRST_START, shows the intro ad
 * if one is loaded and proceeds; the end of the intro (FunctionDispatcher 14, on firstRun) records the policy
 * checkbox and opens the dashboard.
 */
class IntroFragment : Fragment() {
    lateinit var mainViewModel: MainViewModel
    lateinit var binding: FragmentIntroBinding

    /** (intro finished, policy checkbox ticked), set by FunctionDispatcher 14 before openNextScreen. */
    @JvmField
    var stateFlags: Pair<Boolean, Boolean>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentIntroBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        binding.startButton.setOnClickListener(SwitchClickListener(this, 3))
        mainViewModel.firstRun.observe(viewLifecycleOwner, FunctionObserver(1, FunctionDispatcher(this, 14) as (Any?) -> Any?))
    }

    /** The intro is done: firstRun turns false, which FunctionDispatcher 14 answers with openNextScreen. */
    fun proceed() {
        mainViewModel.firstRun.value = false
    }

    fun openNextScreen() {
        val flags = stateFlags ?: return
        if (!flags.first) return
        if (flags.second) AppUtils.putBoolean(requireContext(), "ALREADY_AGREED_1", true)
        NavHostFragment.findNavController(this).navigate(
            R.id.dashboardFragment,
            Bundle().apply { putBoolean("showPolicy", !AppUtils.getBoolean(requireContext(), "ALREADY_AGREED_1")) }
        )
    }
}
