/*
 * Runs a timed sequence before opening a section. onViewCreated starts the junk scan for JUNK_SCAN
 * and launches ProgressCoroutine on the IO dispatcher with a DeviceStatus. It then either posts
 * ProgressAnimator to grow the shield or, if that already happened, goes straight to
 * onShieldAnimationEnd, which posts ProgressRunnable. startAnimation runs the bar from 0 to 100
 * over 2.5 s; its uncancelled end calls onProgressEnd, which hands off to ProgressAction, through
 * the ad manager when an ad is forced, and hideProgress navigates away. The fragment-scoped
 * ProgressViewModel keeps the animated and visible flags across recreation.
 */
package com.utils.antivirustoolkit.ui.progress

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.junk.JunkScanner
import com.utils.antivirustoolkit.ui.dashboard.DashboardViewModel
import app.progress.AnimationUpdateListener
import app.progress.ProgressAction
import app.progress.ProgressAnimator
import app.progress.ProgressCoroutine
import app.progress.ProgressFragmentBase
import app.progress.ProgressRunnable
import app.progress.ProgressViewModel
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.databinding.FragmentProgressBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sections.ScanType
import status.DeviceStatus

/**
 * The "scanning" screen between the dashboard and a section: the shield grows, the progress bar
 * runs, the dashboard cards are refreshed, and then the screen replaces itself with the screen of
 * its "type" (a ScanType name), after an interstitial when "forceShowAd" is set.
 */
class ProgressFragment : ProgressFragmentBase() {
    lateinit var binding: FragmentProgressBinding
    lateinit var mainViewModel: DashboardViewModel
    lateinit var activityViewModel: com.utils.antivirustoolkit.ui.MainViewModel
    lateinit var viewModel: ProgressViewModel
    /**
     * This becomes true once the progress has run to its end.
     */
    var isLoaded = false
    var type: ScanType = ScanType.JUNK_SCAN
    var forceShowAd = false
    var progressAnimator: ValueAnimator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProgressBinding.inflate(inflater, container, false)
        // A missing or unknown type name falls back to JUNK_SCAN instead of throwing, as
        // ScanType.valueOf would.
        type = arguments?.getString("type")?.let { name -> ScanType.values().firstOrNull { it.name == name } } ?: ScanType.JUNK_SCAN
        forceShowAd = arguments?.getBoolean("forceShowAd", false) ?: false
        // Only this view model is scoped to the fragment; the other two are shared with the
        // activity.
        viewModel = ViewModelProvider(this)[ProgressViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[DashboardViewModel::class.java]
        activityViewModel = ViewModelProvider(requireActivity())[com.utils.antivirustoolkit.ui.MainViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (type == ScanType.JUNK_SCAN) {
            // The scan runs in the activity-scoped MainViewModel's scope, so it continues after
            // this screen is popped. JunkFragment later reads its results from that same view
            // model.
            JunkScanner.start(requireContext(), activityViewModel.viewModelScope)
        }
        // The coroutine is tied to the view's lifecycle and is cancelled when the view is
        // destroyed. DeviceStatus gets the application context rather than the activity.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO, block = ProgressCoroutine(this, DeviceStatus(requireContext().applicationContext), 0))
        // After recreation the content is shown at full opacity immediately, with no fade.
        if (viewModel.visible) {
            binding.content.alpha = 1f
        }
        if (viewModel.animated) {
            onShieldAnimationEnd(view)
        } else {
            // The shield starts at half size. ProgressAnimator is posted so it runs after the view
            // has been laid out.
            binding.shieldContainer.scaleX = 0.5f
            binding.shieldContainer.scaleY = 0.5f
            view.post(ProgressAnimator(this, view, 0))
        }
    }

    /** The shield is at full size: fade the text out and start the scan's own views. */
    fun onShieldAnimationEnd(view: View) {
        // The flag is set before posting, so a recreation from this point skips the shield
        // animation.
        viewModel.animated = true
        view.post(ProgressRunnable(this, 0))
    }

    fun setupViews() {
        binding.title.setText(titleOf(type))
        binding.subtitle.setText(R.string.progress_subtitle)
        // The maximum of 100 matches the 0 to 100 range that startAnimation animates over.
        binding.progressIndicator.max = 100
        binding.progressIndicator.progress = 0
    }

    fun startAnimation() {
        // Any earlier animator is cancelled first, so only one animator drives the bar.
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofInt(0, 100).apply {
            duration = 2500
            addUpdateListener(AnimationUpdateListener(this@ProgressFragment, 0))
            addListener(object : AnimatorListenerAdapter() {
                // Android calls onAnimationEnd after onAnimationCancel as well. Without this flag,
                // the cancel in onDestroyView would still run onProgressEnd and navigate from a
                // destroyed view.
                var canceled = false

                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!canceled) onProgressEnd()
                }
            })
            start()
        }
    }

    fun showContent() {
        viewModel.visible = true
        // Fades and slides the content from the alpha and offset set in the layout to fully
        // visible over 200 ms.
        binding.content.animate().alpha(1f).translationY(0f).setDuration(200L).start()
    }

    /** The progress is full: show the interstitial when asked to, then leave. */
    fun onProgressEnd() {
        isLoaded = true
        val adManager = activityViewModel.adManager
        // The interstitial is shown only when the caller forced it and an ad manager exists;
        // otherwise kind 0 runs at once.
        if (forceShowAd && adManager != null) {
            adManager.show(requireActivity(), ProgressAction(this, 1))
        } else {
            ProgressAction(this, 0).invoke()
        }
    }

    /** Replaces this screen (popped, as back is refused on it) with the screen of its type. */
    fun hideProgress() {
        val navController = findNavController()
        // The guard means that running twice, or running after the user has left, does not
        // navigate again.
        if (navController.currentDestination?.id != R.id.progressFragment) return
        // The when is used as an expression, so a new ScanType fails to compile until it has a
        // branch here and in titleOf.
        val destination = when (type) {
            ScanType.JUNK_SCAN -> R.id.junkFragment
            ScanType.DEVICE_INFO -> R.id.infoDeviceFragment
            ScanType.APP_MONITORING -> R.id.appsMonitoringFragment
            ScanType.DEVICE_MEMORY -> R.id.infoMemoryFragment
            ScanType.FILE_MANGER -> R.id.fileManagerFragment
            ScanType.BATTERY_INFO -> R.id.infoBatteryFragment
            ScanType.WIFI_INFO -> R.id.infoWifiFragment
            ScanType.JUNK_CLEAN -> R.id.junkSuccessFragment
        }
        // Popping progressFragment inclusively removes it from the back stack, so back from the
        // section skips this screen.
        navController.navigate(destination, null, NavOptions.Builder().setPopUpTo(R.id.progressFragment, true).build())
    }

    override fun onDestroyView() {
        // Cancelling stops update callbacks from touching the binding after the view is gone; the
        // canceled flag keeps onProgressEnd from running.
        progressAnimator?.cancel()
        progressAnimator = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Gives the string resource used as the screen title for each scan type.
         */
        fun titleOf(type: ScanType): Int = when (type) {
            ScanType.JUNK_SCAN -> R.string.progress_junk_scan
            ScanType.JUNK_CLEAN -> R.string.progress_junk_clean
            ScanType.DEVICE_INFO -> R.string.progress_device_info
            ScanType.APP_MONITORING -> R.string.progress_app_monitoring
            ScanType.DEVICE_MEMORY -> R.string.progress_device_memory
            ScanType.FILE_MANGER -> R.string.progress_file_manager
            ScanType.BATTERY_INFO -> R.string.progress_battery_info
            ScanType.WIFI_INFO -> R.string.progress_wifi_info
        }
    }
}
