package com.utils.antivirustoolkit.ui.apps_monitoring

import android.Manifest
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.usage.AppData
import app.usage.AppUsageListener
import app.usage.AppUsageScanner
import app.usage.NetworkUsage
import app.usage.UsagePeriod
/**
 * The scanned apps of the list screen.
 */
class AppsState {
    val apps = ArrayList<AppData>()
}

/**
 * View model of the apps monitoring list: scans the user apps once and serves them filtered by
 * permission and sorted by the selected tab.
 */
class AppsViewModel : ViewModel() {

    var usageScanner: AppUsageScanner? = null

    private val state = AppsState()

    /** 0 = by storage size, 1 = by time in foreground, 2 = by received bytes (last day). */
    val selectedTab = MutableLiveData(0)

    /** null shows every app. */
    val selectedPermission = MutableLiveData<PermissionFilter?>(null)

    /** The apps to show, already filtered and sorted. */
    val appsData = MutableLiveData<List<AppData>>()

    /** true when the filter leaves no app. */
    val emptyData = MutableLiveData<Boolean>()

    fun currentState(): AppsState = state

    /**
     * Gathers every user app (neither FLAG_SYSTEM nor FLAG_UPDATED_SYSTEM_APP) with its
     * permissions, storage, network and usage figures, then tells the screen. Runs off the main
     * thread.
     */
    fun init() {
        val scanner = usageScanner ?: return
        val context = scanner.context
        val packageManager = context.packageManager
        val appDataList = scanner.appDataList
        appDataList.clear()

        for (info in packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {
            if ((info.flags and ApplicationInfo.FLAG_SYSTEM) != 0 ||
                (info.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
            ) continue

            val permissions = scanner.getAppPermissions(info.packageName)
            permissions["StorageManager"] = scanner.hasManageStorageAccess(info)
            permissions["MediaAccess"] =
                permissions["android.permission.MEDIA_CONTENT_CONTROL"] == true ||
                    permissions["android.permission.MANAGE_MEDIA"] == true ||
                    permissions["android.permission.READ_MEDIA_VIDEO"] == true ||
                    permissions["android.permission.READ_MEDIA_IMAGES"] == true ||
                    permissions["android.permission.READ_EXTERNAL_STORAGE"] == true ||
                    permissions["android.permission.WRITE_EXTERNAL_STORAGE"] == true

            var networkUsage: MutableMap<UsagePeriod, NetworkUsage?> = LinkedHashMap()
            if (permissions.containsKey(Manifest.permission.INTERNET)) {
                networkUsage = scanner.queryNetworkUsage(info)
            }

            appDataList.add(
                AppData(
                    info,
                    info.loadLabel(packageManager).toString(),
                    packageManager.getApplicationIcon(info),
                    info.packageName,
                    permissions,
                    networkUsage = networkUsage,
                    storageStats = scanner.queryStorageStats(info.packageName)
                )
            )
        }
        scanner.fillUsageStats()

        state.apps.clear()
        state.apps.addAll(appDataList)
        val apps = filteredApps()
        emptyData.postValue(apps.isEmpty())
        appsData.postValue(apps)
        (scanner.fragment as? AppUsageListener)?.refreshAppList()
    }

    /** Re-applies the permission filter and the tab's order (main thread). */
    fun applyFilters() {
        if (state.apps.isEmpty()) return
        val apps = filteredApps()
        emptyData.value = apps.isEmpty()
        appsData.value = apps
    }

    private fun filteredApps(): List<AppData> {
        val filter = selectedPermission.value
        val apps = if (filter == null) state.apps.toList() else state.apps.filter {
            it.appPermissionsMap[AppsMonitoringFragment.permissionName(filter)] == true
        }
        return when (selectedTab.value) {
            1 -> apps.sortedByDescending { it.timeUsage[UsagePeriod.DAY]?.totalTimeInForeground ?: 0L }
            2 -> apps.sortedByDescending {
                (it.networkUsage[UsagePeriod.DAY]?.bytesReceivedWifi ?: 0L) +
                    (it.networkUsage[UsagePeriod.DAY]?.bytesReceivedMobile ?: 0L)
            }
            else -> apps.sortedByDescending { AppsMonitoringFragment.totalAppSize(it) }
        }
    }
}
