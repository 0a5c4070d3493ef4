/*
 * Shows a details screen for one installed app, whose package name arrives in the fragment
 * arguments under "package". onCreateView inflates the binding and asks AppUsageScanner for the
 * app's permissions and storage stats, plus network usage when INTERNET is among the permission
 * keys. It stores one AppData in the scanner's shared list, calls fillUsageStats, and keeps the
 * first list entry in appData. onViewCreated then either pops the back stack when nothing was
 * found, or fills the time, network and storage cards and a chip group of granted permissions.
 * Every value is replaced by "Demo" when MainViewModel reports demo mode.
 */
package com.utils.antivirustoolkit.ui.apps_monitoring.details

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import util.AppUtils
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.utils.antivirustoolkit.R
import app.usage.AppData
import app.usage.AppUsageScanner
import app.usage.AppsListener
import app.usage.NetworkUsage
import app.usage.UsagePeriod
import app.toolkit.util.CommonUtils
import com.utils.antivirustoolkit.databinding.AppsMonitoringDetailsBinding
import com.utils.antivirustoolkit.ui.MainViewModel
import appsmonitoring.AppsMonitoringViewModel

/**
 * The fragment passes itself to AppUsageScanner as the AppsListener, so the scanner's callbacks
 * arrive in onUpdate.
 */
class AppsMonitoringDetailsFragment : Fragment(), AppsListener {

    lateinit var binding: AppsMonitoringDetailsBinding
    lateinit var appManager: AppUsageScanner
    lateinit var mainViewModel: MainViewModel
    lateinit var packageName: String

    /**
     * Stays null unless onCreateView finds a matching package, and null makes onViewCreated leave
     * the screen before touching any view.
     */
    var appData: AppData? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_apps_monitoring_details,
            container,
            false
        )
        val appsViewModel =
            ViewModelProvider(this).get(AppsMonitoringViewModel::class.java)
        // Scoped to the activity rather than the fragment, so the demo-mode state read below is
        // the same instance other fragments of this activity see.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        binding.lifecycleOwner = this
        CommonUtils.setLightStatusBar(requireActivity())

        // Top and bottom padding take the heights CommonUtils reports for the status and
        // navigation bars.
        binding.root.setPadding(
            0, CommonUtils.getStatusBarHeight(requireActivity()),
            0, CommonUtils.getNavigationBarHeight(requireActivity())
        )

        CommonUtils.setLightStatusBar(requireActivity())
        binding.root.setPadding(
            0, CommonUtils.getStatusBarHeight(requireActivity()),
            0, CommonUtils.getNavigationBarHeight(requireActivity())
        )

        // A missing argument becomes an empty string, which matches no installed package, so the
        // list stays empty and the screen closes.
        packageName = arguments?.getString("package") ?: ""

        val context = requireContext()
        appManager = AppUsageScanner(context, this)

        val appDataList = appManager.appDataList
        // Clearing first ensures that index 0, read below, is the entry built here and not one
        // left in the scanner's list from earlier.
        appDataList.clear()

        // only the requested package, and only if it is a user-installed app
        val userApps = context.packageManager
            .getInstalledApplications(PackageManager.GET_META_DATA)
            .filter {
                // Package names are unique among installed apps, so at most one entry survives.
                // System apps and updated system apps are excluded, so a preinstalled package also
                // ends with an empty list.
                it.packageName == packageName &&
                    (it.flags and ApplicationInfo.FLAG_SYSTEM) == 0 &&
                    (it.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
            }

        for (info in userApps) {
            val label = info.loadLabel(context.packageManager).toString()
            val icon = appManager.context.packageManager.getApplicationIcon(info.packageName)

            val permissions = appManager.getAppPermissions(info.packageName)
            // StorageManager is a derived key added next to the real permission names, and it
            // later appears as a chip.
            permissions["StorageManager"] = appManager.hasManageStorageAccess(info)
            // Comparing with true turns absent keys (null) into false, so MediaAccess is true only
            // if at least one of the six listed permissions is present and true.
            permissions["MediaAccess"] =
                permissions["android.permission.MEDIA_CONTENT_CONTROL"] == true ||
                    permissions["android.permission.MANAGE_MEDIA"] == true ||
                    permissions["android.permission.READ_MEDIA_VIDEO"] == true ||
                    permissions["android.permission.READ_MEDIA_IMAGES"] == true ||
                    permissions["android.permission.READ_EXTERNAL_STORAGE"] == true ||
                    permissions["android.permission.WRITE_EXTERNAL_STORAGE"] == true

            val storageStats = appManager.queryStorageStats(info.packageName)

            // Stays empty when INTERNET is absent, so later lookups return null and the network
            // card falls back to 0 bytes.
            var networkUsage: MutableMap<UsagePeriod, NetworkUsage?> = LinkedHashMap()
            // Only the key's presence is tested, so an app with INTERNET mapped to false still has
            // its network usage queried.
            if (permissions.containsKey("android.permission.INTERNET")) {
                networkUsage = appManager.queryNetworkUsage(info)
            }

            appDataList.add(
                AppData(
                    info,
                    label,
                    icon,
                    info.packageName,
                    permissions,
                    networkUsage = networkUsage,
                    storageStats = storageStats
                )
            )
        }
        // Runs after the entry is added, so it can work on the list that now holds this app;
        // timeUsage is read from that entry in onViewCreated.
        appManager.fillUsageStats()

        // On an empty list, index 0 throws an IndexOutOfBoundsException, which is caught here,
        // leaving appData null.
        try {
            appData = appManager.appDataList[0]

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (appData == null) {
            findNavController().popBackStack()
            return
        }

        binding.iconImageView.setImageDrawable(appData!!.appIcon)
        binding.itemImage.setImageDrawable(appData!!.appIcon)
        binding.pakgNameTextView.setText(appData!!.appName)

        binding.usageTextView.usageTitle.setText(getString(R.string.time_usage))

        binding.usageTextView.usageSubTitle1D.setText(getString(R.string._1_day_stat))
        if (mainViewModel.isDemoMode()) {
            binding.usageTextView.usageValue1D.setText("Demo")

        } else {
            binding.usageTextView.usageValue1D.setText(
                appData!!.timeUsage[UsagePeriod.DAY]?.totalTimeInForeground.let {
                    AppUtils.formatDuration(it ?: 0L)
                }.toString()
            )
        }

        binding.usageTextView.usageSubTitle1W.setText(getString(R.string._1_week_stat))
        if (mainViewModel.isDemoMode()) {
            binding.usageTextView.usageValue1W.setText("Demo")

        } else {
            binding.usageTextView.usageValue1W.setText(
                appData!!.timeUsage[UsagePeriod.WEEK]?.totalTimeInForeground.let {
                    AppUtils.formatDuration(it ?: 0L)
                }.toString()
            )
        }

        binding.usageTextView.usageSubTitle1M.setText(getString(R.string._1_month_stat))
        if (mainViewModel.isDemoMode()) {
            binding.usageTextView.usageValue1M.setText("Demo")

        } else {
            binding.usageTextView.usageValue1M.setText(
                appData!!.timeUsage[UsagePeriod.MONTH]?.totalTimeInForeground.let {
                    AppUtils.formatDuration(it ?: 0L)
                }.toString()
            )
        }

        binding.networkTextView.usageTitle.setText(getString(R.string.network_usage))

        binding.networkTextView.usageSubTitle1D.setText(getString(R.string._1_day_stat))
        if (mainViewModel.isDemoMode()) {
            binding.networkTextView.usageValue1D.setText("Demo")

        } else {
            // Only received bytes are counted, as mobile plus Wi-Fi. For example, 1,000 mobile and
            // 2,500 Wi-Fi bytes pass 3,500 to formatSize. A missing period counts as 0.
            binding.networkTextView.usageValue1D.setText(
                AppUtils.formatSize(
                    (appData!!.networkUsage[UsagePeriod.DAY]?.bytesReceivedMobile
                        ?: 0L) + (appData!!.networkUsage[UsagePeriod.DAY]?.bytesReceivedWifi ?: 0L)
                ).toString()
            )
        }

        binding.networkTextView.usageSubTitle1W.setText(getString(R.string._1_week_stat))
        if (mainViewModel.isDemoMode()) {
            binding.networkTextView.usageValue1W.setText("Demo")

        } else {
            binding.networkTextView.usageValue1W.setText(
                AppUtils.formatSize(
                    (appData!!.networkUsage[UsagePeriod.WEEK]?.bytesReceivedMobile
                        ?: 0L) + (appData!!.networkUsage[UsagePeriod.WEEK]?.bytesReceivedWifi ?: 0L)
                ).toString()
            )
        }

        binding.networkTextView.usageSubTitle1M.setText(getString(R.string._1_month_stat))
        if (mainViewModel.isDemoMode()) {
            binding.networkTextView.usageValue1M.setText("Demo")

        } else {
            binding.networkTextView.usageValue1M.setText(
                AppUtils.formatSize(
                    (appData!!.networkUsage[UsagePeriod.MONTH]?.bytesReceivedMobile
                        ?: 0L) + (appData!!.networkUsage[UsagePeriod.MONTH]?.bytesReceivedWifi ?: 0L)
                ).toString()
            )
        }

        binding.storageTextView.usageTitle.setText(getString(R.string.storage_usage))
        // The storage card reuses the day, week and month slots of the shared layout for app size,
        // user data and cache.
        binding.storageTextView.usageSubTitle1D.setText("App Size")
        if (mainViewModel.isDemoMode()) {
            binding.storageTextView.usageValue1D.setText("Demo")

        } else {
            binding.storageTextView.usageValue1D.setText(
                appData!!.storageStats?.appBytes.let {
                    AppUtils.formatSize(it ?: 0L)
                }.toString()
            )
        }
        binding.storageTextView.usageSubTitle1W.setText("User data")
        if (mainViewModel.isDemoMode()) {
            binding.storageTextView.usageValue1W.setText("Demo")

        } else {
            binding.storageTextView.usageValue1W.setText(
                appData!!.storageStats?.dataBytes.let {
                    AppUtils.formatSize(it ?: 0L)
                }.toString()
            )
        }

        binding.storageTextView.usageSubTitle1M.setText("Cache")
        if (mainViewModel.isDemoMode()) {
            binding.storageTextView.usageValue1M.setText("Demo")

        } else {
            binding.storageTextView.usageValue1M.setText(
                appData!!.storageStats?.cacheBytes.let {
                    AppUtils.formatSize(it ?: 0L)
                }.toString()
            )
        }

        // One chip is made for each key whose value is true, including the derived StorageManager
        // and MediaAccess keys. Those keys contain no dot, so their labels are the keys
        // themselves.
        val selectedPermission =
            appData!!.appPermissionsMap
        val result = selectedPermission.filterValues { it }
        for ((key, _) in result) {
            val chip = Chip(requireContext())
            // Passing null attributes and 0 as defStyleAttr means the look comes from the
            // ChipCustomStyle resource, which the lines below then override.
            chip.setChipDrawable(ChipDrawable.createFromAttributes(requireContext(), null, 0, R.style.ChipCustomStyle))
            chip.isChipIconVisible = false
            chip.isCloseIconVisible = false
            chip.setTextSize(10f)
            // TextView minimum sizes are in pixels, not dp, so these chips appear physically
            // smaller on denser screens.
            chip.minHeight = 20
            chip.minWidth = 50
            chip.tag = key
            // The label is the text after the last dot, so "android.permission.CAMERA" shows
            // "CAMERA" while the tag keeps the full key.
            chip.text = key.split(".").last()
            chip.chipBackgroundColor =
                android.content.res.ColorStateList.valueOf(Color.parseColor("#E5E9FC"))
            chip.setTextColor(ColorStateList.valueOf(Color.parseColor("#285FF6")))
            chip.typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_semibold)
            // The chips only display information; they take no clicks and keep no checked state.
            chip.isClickable = false
            chip.isCheckable = false

            binding.grantedPermissionChipGroup.addView(chip)
        }

        // permissions (without the two derived keys, which are not requested permissions)
        val requested = appData!!.appPermissionsMap.filterKeys { it != "StorageManager" && it != "MediaAccess" }
        // For example, INTERNET true, CAMERA false, StorageManager true and MediaAccess false
        // leave two requested keys with one granted, showing "Permissions 1/2".
        binding.permissionDescription.text =
            "Permissions " + requested.filterValues { it }.size + "/" + requested.size

        binding.usageTimeBox.setOnClickListener {
        }
        binding.grantsBox.setOnClickListener {
            // Uses the packageName field from the arguments, which equals appData's package
            // because the filter matched it exactly.
            appManager.openAppSettings(packageName)
        }
        binding.networkBox.setOnClickListener {

        }
        binding.storageBox.setOnClickListener {

        }
    }

    override fun onUpdate() {
    }

}
