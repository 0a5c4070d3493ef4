/*
 * Shows the app monitoring list. onCreateView inflates the layout, gets an AppsViewModel scoped to
 * this fragment and a MainViewModel shared with the activity, passes the section and view model to
 * the binding, and pads the root clear of the system bars. onViewCreated makes sure the view
 * model's usage scanner belongs to this fragment. It then loads the apps on an IO coroutine when
 * the state holds none, or redraws from the apps already held, and after that wires the buttons
 * and observes the tab and permission selections for the life of the view. The companion maps
 * permission filters to permission strings and adds up app storage.
 */
package com.utils.antivirustoolkit.ui.apps_monitoring

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.utils.antivirustoolkit.R
import observers.FunctionObserver
import app.tasks.TaskRunner
import app.usage.AppData
import app.usage.AppUsageListener
import app.usage.AppUsageScanner
import com.utils.antivirustoolkit.databinding.AppsMonitoringBinding
import com.utils.antivirustoolkit.ui.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.toolkit.util.CommonUtils
import sections.SectionType

class AppsMonitoringFragment : AppsBaseFragment(), AppsListener,
    AppUsageListener {

    val pendingApps = ArrayList<AppData>()
    lateinit var adapter: AppsAdapter
    lateinit var viewModel: AppsViewModel
    lateinit var mainViewModel: MainViewModel
    lateinit var binding: AppsMonitoringBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_apps_monitoring, container, false)
        viewModel = ViewModelProvider(this).get(AppsViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        binding.setSection(SectionType.APP_MONITORING)

        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)

        CommonUtils.setLightStatusBar(requireActivity())
        // The top padding equals the status bar height and the bottom padding the navigation bar
        // height, so the list is not drawn under either bar.
        binding.root.setPadding(
            0,
            CommonUtils.getStatusBarHeight(requireActivity()),
            0,
            CommonUtils.getNavigationBarHeight(requireActivity())
        )

        CommonUtils.setLightStatusBar(requireActivity())

        binding.root.setPadding(
            0,
            CommonUtils.getStatusBarHeight(requireActivity()),
            0,
            CommonUtils.getNavigationBarHeight(requireActivity())
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The badge is only ever made visible here; for non-premium users it keeps the visibility
        // the layout gives it.
        if (mainViewModel.isPremium()) {
            binding.header.premiumBadge.visibility = View.VISIBLE
        }

        // The scanner lives in the ViewModel and is made again for each new fragment, so it never
        // holds a destroyed fragment or its context; a new view of the same fragment reuses it.
        if (viewModel.usageScanner?.fragment !== this) {
            viewModel.usageScanner = AppUsageScanner(requireContext(), this)
        }

        // An empty list means nothing is loaded yet, so init runs on the IO dispatcher, away from
        // the main thread. This scope is tied to no lifecycle, so leaving the screen does not
        // cancel the load; a returning view whose state already holds apps skips the reload.
        if (viewModel.currentState().apps.isEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                viewModel.init()
            }
        } else {
            refreshAppList()
        }

        binding.menuButton.setOnClickListener(ClickHandler(this, 0))
        binding.filterButton.setOnClickListener(ClickHandler(this, 1))
        binding.backButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view adds new ones without doubling them.
        viewModel.selectedTab.observe(viewLifecycleOwner, FunctionObserver(2, AppsObserver(this, 1)))
        viewModel.selectedPermission.observe(viewLifecycleOwner, FunctionObserver(2, AppsObserver(this, 2)))

        binding.header.actionButton.setOnClickListener(ClickHandler(this, 3))
    }

    override fun refreshAppList() {
        // With no attached activity the refresh is skipped silently; runOnUiThread runs the task
        // at once on the main thread or posts it from any other thread.
        activity?.runOnUiThread(TaskRunner(this, 16))
    }

    companion object {
        @JvmStatic
        fun permissionName(filter: PermissionFilter) = when (filter) {
            PermissionFilter.CAMERA -> Manifest.permission.CAMERA
            PermissionFilter.MICROPHONE -> Manifest.permission.RECORD_AUDIO
            PermissionFilter.LOCATION -> Manifest.permission.ACCESS_FINE_LOCATION
            PermissionFilter.BLUETOOTH -> Manifest.permission.BLUETOOTH
            PermissionFilter.MEDIA -> "MediaAccess"
            PermissionFilter.MANAGE_STORAGE -> "StorageManager"
            PermissionFilter.PHONE -> Manifest.permission.CALL_PHONE
            PermissionFilter.CONTACT -> Manifest.permission.READ_CONTACTS
        }

        @JvmStatic
        fun totalAppSize(app: AppData): Long {
            val storageStats = app.storageStats
            // The data bytes already hold the cache, and the cache the external cache.
            return (storageStats?.dataBytes ?: 0L) + (storageStats?.appBytes ?: 0L)
        }
    }
}
