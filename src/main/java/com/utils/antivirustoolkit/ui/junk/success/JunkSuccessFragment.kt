/*
 * Shows the result screen after a junk clean. onCreateView assigns every lateinit field, starts
 * the JunkViewModel's clean, darkens the status bar icons and runs the entry animations.
 * onViewCreated then uses those fields to wire the button, observe the activity's junk result,
 * bind the recommendation section and request a native ad, so it depends on onCreateView having
 * run first. JunkViewModel belongs to this fragment alone, while MainViewModel is shared through
 * the activity.
 */
package com.utils.antivirustoolkit.ui.junk.success

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainActivity
import com.utils.antivirustoolkit.databinding.FragmentJunkSuccessBinding
import adapters.JunkResultAdapter
import observers.FunctionObserver
import app.dispatch.FunctionDispatcher
import app.core.Helper
import junk.BaseFragment
import app.junk.JunkViewModel
import kotlinx.coroutines.launch
import com.utils.antivirustoolkit.ui.MainViewModel
import sections.SectionType

class JunkSuccessFragment : BaseFragment() {
    lateinit var binding: FragmentJunkSuccessBinding
    lateinit var helper: Helper
    lateinit var adapterResult: JunkResultAdapter
    lateinit var viewModel: JunkViewModel
    lateinit var mainViewModel: MainViewModel

    /**
     * Sets the start color at once so the text does not show its layout color during the 500 ms
     * delay. ArgbEvaluator blends each color channel separately, and the change ends 1200 ms after
     * the call.
     */
    fun animateTextColor(textView: TextView, start: Int, end: Int) {
        textView.setTextColor(start)
        ValueAnimator().apply {
            setIntValues(start, end)
            setEvaluator(ArgbEvaluator())
            addUpdateListener { textView.setTextColor(it.animatedValue as Int) }
            duration = 700
            startDelay = 500
            start()
        }
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_junk_success, container, false)
        // Scoped to this fragment, so each fragment instance gets its own JunkViewModel.
        viewModel = ViewModelProvider(this).get(JunkViewModel::class.java)
        // Scoped to the activity, so junkResult and junkSection hold state shared with other
        // screens of MainActivity.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        helper = Helper(this, 14)
        // Runs in viewModelScope, so the clean keeps going while the view is rebuilt and stops
        // only when the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.clean() }
        binding.lifecycleOwner = this

        requireActivity().window.decorView.apply {
            // Masking with the inverted flag clears only the light-status-bar bit and keeps all
            // other flags, so the icons turn light over the green background.
            systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }

        binding.bgGreen.apply {
            // Starts 1000 px below its layout position and slides up into place, in step with the
            // other animations.
            translationY = 1000f
            animate().apply {
                translationY(0f)
                duration = 700
                startDelay = 500
                withEndAction {
                }
                start()
            }
        }

        binding.iconSuccess.apply {
            // Starts at 130% size and shrinks to normal size over the same 700 ms after the same
            // 500 ms delay.
            scaleX = 1.3f
            scaleY = 1.3f
            animate().apply {
                scaleX(1f)
                scaleY(1f)
                duration = 700
                startDelay = 500
                start()
            }
        }
        binding.title.let {
            // Title and size end in the dark text color, and the subtitle below ends in the light
            // one.
            animateTextColor(it, resources.getColor(R.color.white), resources.getColor(R.color.colorTextDark))
        }
        binding.size.let {
            animateTextColor(it, resources.getColor(R.color.white), resources.getColor(R.color.colorTextDark))
        }
        binding.subtitle.let {
            animateTextColor(it, resources.getColor(R.color.white), resources.getColor(R.color.colorTextLight))
        }

        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener { findNavController().navigateUp() }
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and no
        // duplicate builds up when the view is recreated.
        mainViewModel.junkResult.observe(viewLifecycleOwner, FunctionObserver(0, FunctionDispatcher(this, 16)))
        binding.recommendation.bind(mainViewModel.junkSection, SectionType.JUNK, helper)
        // Any exception, including a failed cast when the host is not MainActivity, is printed and
        // the screen stays usable without the ad.
        try {
            (activity as MainActivity).showNativeAd(viewLifecycleOwner, binding.nativeAd)
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

}
