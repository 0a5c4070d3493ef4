package app.usage

import android.Manifest
import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.storage.StorageManager

import androidx.fragment.app.Fragment

import java.util.Calendar
import java.util.LinkedHashMap

class AppUsageScanner(val context: Context, val fragment: Fragment) {

    /**
     * Callers fill this list first; fillUsageStats only updates entries already in it and never
     * adds any.
     */
    val appDataList = mutableListOf<AppData>()


    /**
     * Determines if an app has access to manage external storage.
     *
     * This method checks various system operations and permissions to determine
     * if the given application has the ability to access and manage external storage.
     *
     * @param application The application info object containing details about the app.
     * @return True if the app has access to manage external storage, false otherwise.
     */
    fun hasManageStorageAccess(application: ApplicationInfo): Boolean  {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        var mode = AppOpsManager.MODE_IGNORED
        try {
            mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                appOps.unsafeCheckOpNoThrow(
                    AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                    application.uid,
                    application.packageName
                )
            } else {
                appOps.checkOpNoThrow(
                    AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                    application.uid,
                    application.packageName
                )
            }
        } catch (ignored: Exception) {
            // noop - keep MODE_IGNORED, which results in false
        }

        return when (mode) {
            // MODE_DEFAULT means the op has no explicit setting, so the answer falls back to
            // whether the permission itself is granted.
            AppOpsManager.MODE_DEFAULT ->  {
                context.checkPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Process.myPid(), application.uid) ==
                        PackageManager.PERMISSION_GRANTED
            }
            AppOpsManager.MODE_ERRORED -> false
            AppOpsManager.MODE_ALLOWED -> true
            AppOpsManager.MODE_IGNORED -> false
            else -> false
        }
    }

    /**
     * Retrieves the permissions granted to a specific app.
     *
     * @param packageName The package name of the app to check permissions for.
     * @return A LinkedHashMap where the key is the permission name and the value indicates whether the permission is granted.
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun getAppPermissions(packageName: String): LinkedHashMap<String, Boolean> {
        val packageManager = context.packageManager
        // Throws NameNotFoundException when the package is not installed, and nothing here catches
        // it.
        val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
        val permissions = LinkedHashMap<String, Boolean>()

        // An app that requests no permissions yields an empty map; insertion order follows
        // requestedPermissions.
        packageInfo?.requestedPermissions?.forEach { permission ->
            permissions[permission] =
                packageManager.checkPermission(permission, packageInfo.packageName) == PackageManager.PERMISSION_GRANTED
        }

        return permissions
    }

    /**
     * Queries the storage statistics for a specific app package.
     *
     * @param packageName The package name of the app to query storage stats for.
     * @return A StorageStats object containing the storage statistics for the app, or null if the query fails.
     */
    fun queryStorageStats(packageName: String) : StorageStats? {
        try {
            val storageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
            // Only the default volume and the current user are queried; any failure is caught
            // below and gives null.
            return storageStatsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle())
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    @SuppressLint("WrongConstant")
    /**
     * Fills the usage statistics for each app in the appDataList.
     *
     * This function queries the UsageStatsManager for usage stats over daily, weekly, and monthly intervals,
     * and updates the timeUsage map for each AppData entry in appDataList.
     */
    fun fillUsageStats() {
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

        // Each window ends when its query runs and starts one day, week or month earlier, e.g. a
        // call at noon covers noon yesterday until now.
        val calendarDay = Calendar.getInstance()
        calendarDay.add(Calendar.DAY_OF_YEAR, -1)
        val usageStatsDaily =
            usageStatsManager.queryUsageStats(
                UsageStatsManager.INTERVAL_DAILY,
                calendarDay.timeInMillis,
                Calendar.getInstance().timeInMillis
            )

        val calendarWeek = Calendar.getInstance()
        calendarWeek.add(Calendar.WEEK_OF_YEAR, -1)
        val usageStatsWeekly =
            usageStatsManager.queryUsageStats(
                UsageStatsManager.INTERVAL_WEEKLY,
                calendarWeek.timeInMillis,
                Calendar.getInstance().timeInMillis
            )

        val calendarMonth = Calendar.getInstance()
        calendarMonth.add(Calendar.MONTH, -1)
        val usageStatsMonthly =
            usageStatsManager.queryUsageStats(
                UsageStatsManager.INTERVAL_MONTHLY,
                calendarMonth.timeInMillis,
                Calendar.getInstance().timeInMillis
            )

        // A period with no matching entry is left absent from timeUsage rather than set to null.
        for(appData in appDataList) {
            // The system can return several entries for one package; find keeps only the first
            // match.
            val usageStatsPerApp = usageStatsDaily.find { it.packageName == appData.packageName}
            usageStatsPerApp?.let {
                appData.timeUsage[UsagePeriod.DAY] = it
            }

            val usageStatsPerAppWeekly = usageStatsWeekly.find { it.packageName == appData.packageName}
            usageStatsPerAppWeekly?.let {
                appData.timeUsage[UsagePeriod.WEEK] = it
            }

            val usageStatsPerAppMonthly = usageStatsMonthly.find { it.packageName == appData.packageName}
            usageStatsPerAppMonthly?.let {
                appData.timeUsage[UsagePeriod.MONTH] = it
            }
        }
    }

    /**
     * Queries the network usage statistics for a specific app over different time periods (day, week, month).
     *
     * @param application The application info object containing details about the app.
     * @return A LinkedHashMap where the key is the time period (UsagePeriod) and the value is a NetworkUsage object containing the network usage statistics for that period; if a query fails, the entries gathered so far are returned.
     */
    fun queryNetworkUsage(application: ApplicationInfo) : LinkedHashMap<UsagePeriod, NetworkUsage?> {
        var networkUsageMap = LinkedHashMap<UsagePeriod, NetworkUsage?>()
        try {
            val networkStatsManager = context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager

            val uid = application.uid

            val timePeriods = listOf(UsagePeriod.DAY, UsagePeriod.WEEK, UsagePeriod.MONTH)
            timePeriods.forEach { timePeriod ->
                val calendar = Calendar.getInstance()
                // The window starts one week back for WEEK, one month back for MONTH and one day
                // back otherwise.
                calendar.add(
                    if (timePeriod == UsagePeriod.WEEK) Calendar.WEEK_OF_YEAR else if (timePeriod == UsagePeriod.MONTH) Calendar.MONTH else Calendar.DAY_OF_YEAR,
                    -1)
                // Wi-Fi and mobile are queried separately over windows of the same length, each
                // limited to this app's uid.
                val statsWifi = networkStatsManager.queryDetailsForUid(
                    ConnectivityManager.TYPE_WIFI,
                    null,
                    calendar.timeInMillis,
                    Calendar.getInstance().timeInMillis,
                    uid
                )
                val calendarMobile = Calendar.getInstance()
                calendarMobile.add(
                    if (timePeriod == UsagePeriod.WEEK) Calendar.WEEK_OF_YEAR else if (timePeriod == UsagePeriod.MONTH) Calendar.MONTH else Calendar.DAY_OF_YEAR,
                    -1)
                val statsMobile = networkStatsManager.queryDetailsForUid(
                    ConnectivityManager.TYPE_MOBILE,
                    null,
                    calendarMobile.timeInMillis,
                    Calendar.getInstance().timeInMillis,
                    uid
                )

                var bytesSentWifi = 0L
                var bytesReceivedWifi = 0L
                var bytesSentMobile = 0L
                var bytesReceivedMobile = 0L

                // Each bucket object is reused, and getNextBucket overwrites it, so its bytes must
                // be added before the next read.
                val bucketWifi = NetworkStats.Bucket()
                val bucketMobile = NetworkStats.Bucket()
                // Byte totals are summed across every bucket in the window; an empty result leaves
                // them at zero. Both sessions are closed once read, also when a read throws.
                try {
                    while (statsMobile.hasNextBucket()) {
                        statsMobile.getNextBucket(bucketWifi)
                        bytesReceivedMobile += bucketWifi.rxBytes
                        bytesSentMobile += bucketWifi.txBytes
                    }

                    while (statsWifi.hasNextBucket()) {
                        statsWifi.getNextBucket(bucketMobile)
                        bytesReceivedWifi += bucketMobile.rxBytes
                        bytesSentWifi += bucketMobile.txBytes
                    }
                } finally {
                    statsMobile.close()
                    statsWifi.close()
                }

                val networkUsage = NetworkUsage(
                    packageName = application.packageName,
                    bytesSentWifi = bytesSentWifi,
                    bytesReceivedWifi = bytesReceivedWifi,
                    bytesSentMobile = bytesSentMobile,
                    bytesReceivedMobile = bytesReceivedMobile
                )
                networkUsageMap[timePeriod] = networkUsage
            }
                return networkUsageMap

        } catch (e: Exception) {
            // A failure partway through keeps the entries already stored, e.g. DAY survives when
            // the WEEK query throws.
            e.printStackTrace()
            return networkUsageMap
        }

    }

    /**
     * Opens the system settings screen for a specific app.
     *
     * @param packageName The package name of the app whose settings screen is to be opened.
     */
    fun openAppSettings(packageName: String) {
        // The package: URI selects which app's details screen opens.
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.parse("package:$packageName")
        }
        context.startActivity(intent)
    }
}
