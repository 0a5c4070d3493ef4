package com.utils.antivirustoolkit.ui.splash

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.utils.antivirustoolkit.ui.dashboard.DashboardViewModel
import app.progress.ProgressCoroutine
import app.tasks.BackgroundTask
import app.tasks.TaskRunner
import com.utils.antivirustoolkit.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import status.DeviceStatus

/**
 * The start destination: refreshes the dashboard cards (ProgressCoroutine 2), starts the install
 * attribution (BackgroundTask 5) and, after [SPLASH_DELAY] ms, routes to the intro or the
 * dashboard (TaskRunner 22).
 */
class SplashFragment : Fragment() {
    /** The dashboard data (device-info and antivirus cards). */
    lateinit var mainViewModel: DashboardViewModel

    /** The activity-wide view model (remote switches such as showIntroProgress). */
    lateinit var activityViewModel: com.utils.antivirustoolkit.ui.MainViewModel

    private val handler = Handler(Looper.getMainLooper())
    private val routing = TaskRunner(this, 22)

    /** True until the intro has been reached once (App reads the same key). */
    fun isFirstStart(): Boolean =
        requireContext().getSharedPreferences("settings_toolkit_av", Context.MODE_PRIVATE)
            .getBoolean("FIRST_START", true)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_splash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel = ViewModelProvider(requireActivity())[DashboardViewModel::class.java]
        activityViewModel = ViewModelProvider(requireActivity())[com.utils.antivirustoolkit.ui.MainViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO, block = ProgressCoroutine(this, DeviceStatus(requireContext().applicationContext), 2))
        viewLifecycleOwner.lifecycleScope.launch { BackgroundTask(this@SplashFragment, 5).run() }
        handler.postDelayed(routing, SPLASH_DELAY)
    }

    override fun onDestroyView() {
        handler.removeCallbacks(routing)
        super.onDestroyView()
    }

    companion object {
        const val SPLASH_DELAY = 3000L
    }
}
