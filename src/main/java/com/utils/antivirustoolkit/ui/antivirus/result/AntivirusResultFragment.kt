/*
 * Builds the antivirus scan result screen: onCreateView inflates the data-bound layout, gets a
 * view model scoped to this fragment and a MainViewModel shared with the activity, starts the
 * first one's init, and plays the entry animations. Each animation waits 500 ms and then runs for
 * 700 ms, so the background, both lists, the success icon and the two texts move together.
 * onViewCreated then wires back navigation, observes the shared result LiveData for the life of
 * the view, binds the recommendation view and asks the host activity for a native ad. onCreateView
 * must run first, because it sets the lateinit fields that onViewCreated reads.
 */
package com.utils.antivirustoolkit.ui.antivirus.result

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
import observers.FunctionObserver as ObserverAdapter
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainActivity
import app.adapter.TaggedAdapter
import com.utils.antivirustoolkit.databinding.AntivirusResultBinding
import com.utils.antivirustoolkit.ui.MainViewModel
import kotlinx.coroutines.launch
import sections.SectionType

class AntivirusResultFragment : BaseFragment() {

    val pendingViews = ArrayList<View>()

    lateinit var viewModel: AntivirusViewModel
    lateinit var mainViewModel: MainViewModel
    lateinit var binding: AntivirusResultBinding
    lateinit var presenter: AntivirusPresenter

    /**
     * Moves the view 1000 px below its laid-out place, then slides it back to its place with the
     * same timing as the icon and text animations.
     */
    private fun animateSlideIn(view: View) {
        view.translationY = 1000f
        view.animate().translationY(0f).setDuration(700).setStartDelay(500).withEndAction {
        }.start()
    }

    /**
     * Sets the start colour at once so the text shows it during the 500 ms delay instead of its
     * layout colour, then blends each ARGB channel towards the end colour.
     */
    fun animateTextColor(textView: TextView, startColor: Int, endColor: Int) {
        textView.setTextColor(startColor)
        val evaluator = ArgbEvaluator()
        val animator = ValueAnimator()
        animator.setIntValues(startColor, endColor)
        animator.setEvaluator(evaluator)
        // The cast holds because the animator was given Int values through setIntValues.
        animator.addUpdateListener { animation -> textView.setTextColor(animation.animatedValue as Int) }
        animator.duration = 700
        animator.startDelay = 500
        animator.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_antivirus_result, container, false)
        viewModel = ViewModelProvider(this).get(AntivirusViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        // The call is not awaited, so onCreateView returns at once; viewModelScope cancels init
        // only when the view model is cleared, not when this view is destroyed.
        viewModel.viewModelScope.launch {
            viewModel.init()
        }

        binding.setLifecycleOwner(this)

        val decorView = requireActivity().window.decorView
        // OR-ing keeps the flags already set and only adds the light status bar flag, which asks
        // for dark status bar icons.
        decorView.systemUiVisibility =
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        animateSlideIn(binding.bgGreen)
        animateSlideIn(binding.statisticResultList)
        animateSlideIn(binding.resultResultList)

        // The icon starts 30% larger and shrinks to its normal size in step with the slide-ins.
        binding.iconSuccess.scaleX = 1.3f
        binding.iconSuccess.scaleY = 1.3f
        binding.iconSuccess.animate().scaleY(1.0f).scaleX(1.0f).setDuration(700).setStartDelay(500)
            .start()

        animateTextColor(binding.title, resources.getColor(R.color.white), resources.getColor(R.color.colorTextDark))
        animateTextColor(binding.textStatus, resources.getColor(R.color.white), resources.getColor(R.color.colorTextDark));

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setting up backArrow button
        binding.backArrow.setOnClickListener { requireActivity().onBackPressed() }

        // Setting up ViewModel observers
        mainViewModel.resultLiveData.observe(viewLifecycleOwner, ObserverAdapter(9, StatusObserver(this, 0)))

        // The recommendations come from the shared state, with the antivirus section left out.
        binding.recommendationView.bind(
            recommendationState = mainViewModel.recommendationState,
            excludeSection = SectionType.ANTIVIRUS,
            openSection = TaggedAdapter(this, 23)
        )

        // If the host is not MainActivity, or the fragment has no activity, the cast throws; the
        // trace is printed and the screen stays up without the ad.
        try {
            (activity as MainActivity).showNativeAd(this@AntivirusResultFragment.viewLifecycleOwner,binding.nativeAd);
        }catch (ex:Exception){
            ex.printStackTrace()
        }

    }

}
