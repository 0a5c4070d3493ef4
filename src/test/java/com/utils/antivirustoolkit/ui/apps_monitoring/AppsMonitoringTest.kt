package com.utils.antivirustoolkit.ui.apps_monitoring

import android.Manifest
import android.app.AppOpsManager
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.app.usage.UsageStatsManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.widget.TextView
import androidx.navigation.Navigation
import com.google.android.material.chip.Chip
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainActivity
import com.utils.antivirustoolkit.ui.apps_monitoring.details.AppsMonitoringDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
import sections.SectionType
import t7.PermissionFilter
import java.time.Duration
import java.util.Calendar

/** With usage access granted, the apps section lists the installed apps with their figures. */
@RunWith(RobolectricTestRunner::class)
class AppsMonitoringTest {
    private val app = RuntimeEnvironment.getApplication()
    private val min = 60_000L

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(200) { if (done()) return; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
        throw AssertionError("timed out waiting for $what")
    }

    /** Installs [name] with CAMERA (granted), RECORD_AUDIO (denied), INTERNET (granted), no all-files access. */
    private fun install(name: String, label: String, bytes: Long, dayMinutes: Long) {
        val appUid = 10000 + label.length
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, appUid, name, AppOpsManager.MODE_IGNORED)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = name
            applicationInfo = ApplicationInfo().apply { packageName = name; nonLocalizedLabel = label; uid = appUid }
            requestedPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET)
            requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED, 0, PackageInfo.REQUESTED_PERMISSION_GRANTED)
        })
        shadowOf(app.packageManager).setApplicationIcon(name, ColorDrawable(0))
        shadowOf(app.getSystemService(StorageStatsManager::class.java)).addStorageStats(StorageManager.UUID_DEFAULT, name,
            Process.myUserHandle(), StorageStats().apply { codeBytes = bytes; dataBytes = 2048; cacheBytes = 0 })
        val now = Calendar.getInstance().timeInMillis
        listOf(UsageStatsManager.INTERVAL_DAILY to dayMinutes, UsageStatsManager.INTERVAL_WEEKLY to 300L,
            UsageStatsManager.INTERVAL_MONTHLY to 1200L).forEach { (interval, minutes) ->
            shadowOf(app.getSystemService(UsageStatsManager::class.java)).addUsageStats(interval, UsageStatsBuilder.newBuilder()
                .setPackageName(name).setFirstTimeStamp(now - 3_600_000).setLastTimeStamp(now - min)
                .setTotalTimeInForeground(minutes * min).build())
        }
    }

    private fun openList(): Pair<MainActivity, AppsMonitoringFragment> {
        listOf(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE).forEach {
            shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(it, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        }
        ShadowEnvironment.addExternalDir("storage")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(false, activity.viewModel.isDemoMode())
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) } // splash
        activity.openSection(SectionType.APP_MONITORING, false)
        val nav = Navigation.findNavController(activity, R.id.hostContainer)
        waitFor("apps screen") { nav.currentDestination?.id == R.id.appsMonitoringFragment }
        val list = current(activity) as AppsMonitoringFragment
        waitFor("list") { list.view != null && list.binding.loadingView.visibility == android.view.View.GONE }
        return activity to list
    }

    private fun current(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.hostContainer)!!.childFragmentManager.primaryNavigationFragment

    private fun row(list: AppsMonitoringFragment, position: Int) =
        list.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(view: android.view.View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Rows ordered by size (the app itself, no stats, last), with day foreground time, received bytes, size. */
    @Test
    fun listShowsInstalledAppsWithTheirFigures() {
        install("com.example.notes", "Notes", 3 * 1048576L, 90)
        install("com.example.maps", "Maps", 5 * 1048576L, 45)
        val (_, list) = openList()
        assertEquals(3, list.binding.recyclerView.adapter!!.itemCount)
        listOf("Maps" to "45m · 0 B", "Notes" to "1h 30m · 0 B").forEachIndexed { i, (name, value) ->
            assertEquals(name, text(row(list, i), R.id.appName))
            assertEquals(value, text(row(list, i), R.id.appValue))
        }
        assertEquals("5.0 Mb", text(row(list, 0), R.id.appSize))
    }

    /** The tab orders by day foreground time; a permission filter keeps only apps granted it. */
    @Test
    fun tabAndPermissionFilterReorderTheList() {
        install("com.example.notes", "Notes", 3 * 1048576L, 90)
        install("com.example.maps", "Maps", 5 * 1048576L, 45)
        val (_, list) = openList()
        list.viewModel.selectedTab.value = 1
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Notes", "Maps"), (0..1).map { text(row(list, it), R.id.appName) })
        list.viewModel.selectedPermission.value = PermissionFilter.MICROPHONE
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, list.binding.recyclerView.adapter!!.itemCount)
        assertEquals(android.view.View.VISIBLE, list.binding.emptyView.visibility)
    }

    /** The row click opens the details: times per period, sizes, chips by last segment, count. */
    @Test
    fun detailsShowTheAppsFigures() {
        install("com.example.notes", "Notes", 3 * 1048576L, 90)
        val (activity, list) = openList()
        row(list, 0).performClick()
        waitFor("details") { current(activity) is AppsMonitoringDetailsFragment && current(activity)!!.view != null }
        val b = (current(activity) as AppsMonitoringDetailsFragment).binding
        assertEquals("Notes", b.pakgNameTextView.text.toString())
        assertEquals(listOf("1h 30m", "5h 0m", "20h 0m"), with(b.usageTextView) { listOf(usageValue1D, usageValue1W, usageValue1M) }.map { it.text.toString() })
        assertEquals(listOf("3.0 Mb", "2.0 Kb", "0 B"), with(b.storageTextView) { listOf(usageValue1D, usageValue1W, usageValue1M) }.map { it.text.toString() })
        assertEquals("0 B", b.networkTextView.usageValue1M.text.toString()) // no stats service: not "null"
        val chips = (0 until b.grantedPermissionChipGroup.childCount).map { (b.grantedPermissionChipGroup.getChildAt(it) as Chip).text.toString() }
        assertEquals(listOf("CAMERA", "INTERNET"), chips)
        assertEquals("Permissions 2/3", b.permissionDescription.text.toString())
    }
}
