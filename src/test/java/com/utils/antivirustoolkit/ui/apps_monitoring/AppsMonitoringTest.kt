/*
 * Grants the usage-stats and all-files app-ops, installs two packages through shadows, and opens
 * the apps section through MainActivity. Each package gets storage stats, daily, weekly and
 * monthly foreground time, and requested permissions. installApps must run before openList,
 * because the list is built from what the shadows hold when the screen loads. openList waits for
 * the loading view to disappear, since the scan posts its result back to the main looper. The
 * tests then read the RecyclerView rows, change the view model's tab or permission filter and idle
 * the looper, or click a row and read the details screen's cards and permission chips.
 */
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
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import com.google.android.material.chip.Chip
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainActivity
import com.utils.antivirustoolkit.ui.apps_monitoring.details.AppsMonitoringDetailsFragment
import com.utils.antivirustoolkit.databinding.UsageCardBinding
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
import java.time.Duration
import java.util.Calendar

/** With usage access granted, the apps section lists the installed apps with their figures. */
@RunWith(RobolectricTestRunner::class)
class AppsMonitoringTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Runs the main looper until [done] (the IO scan posts its result to it), at most 20 s. */
    private fun waitFor(what: String, done: () -> Boolean) {
        // This allows 200 rounds of 100 ms of looper clock, the 20 s the doc names, before failing
        // with the awaited step's name.
        repeat(200) { if (done()) return; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
        throw AssertionError("timed out waiting for $what")
    }

    /** Notes: 3 MiB, 90 min a day; Maps: 5 MiB, 54 min. CAMERA and INTERNET granted, RECORD_AUDIO not;
     * all-files access (the shadow's default app-op) too. */
    private fun installApps() = mapOf("Notes" to 3L, "Maps" to 5L).forEach { (label, mib) ->
        val name = "com.example.$label"
        // Both packages request CAMERA, RECORD_AUDIO and INTERNET. The flags pair with them by
        // index: granted, not granted, granted.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = name
            applicationInfo = ApplicationInfo().apply { packageName = name; nonLocalizedLabel = label }
            requestedPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET)
            requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED, 0, PackageInfo.REQUESTED_PERMISSION_GRANTED)
        })
        // Each package gets a ColorDrawable as its icon, so icon lookups for these packages find
        // one.
        shadowOf(app.packageManager).setApplicationIcon(name, ColorDrawable(0))
        // Code size is mib × 1048576: Notes 3145728 bytes, Maps 5242880 bytes. Data is 2048 bytes,
        // which the details show as "2.0 Kb".
        shadowOf(app.getSystemService(StorageStatsManager::class.java)).addStorageStats(StorageManager.UUID_DEFAULT, name,
            Process.myUserHandle(), StorageStats().apply { codeBytes = mib * 1048576; dataBytes = 2048 })
        // The usage window runs from one hour ago to one minute ago, measured from now.
        val now = Calendar.getInstance().timeInMillis
        // Daily minutes use integer division of 270 by mib. Notes gets 90 min, shown "1h 30m", and
        // Maps gets 54 min, shown "54m". Weekly 300 and monthly 1200 minutes show as "5h 0m" and
        // "20h 0m".
        mapOf(UsageStatsManager.INTERVAL_DAILY to 270 / mib, UsageStatsManager.INTERVAL_WEEKLY to 300L, UsageStatsManager.INTERVAL_MONTHLY to 1200L).forEach { (interval, m) ->
            shadowOf(app.getSystemService(UsageStatsManager::class.java)).addUsageStats(interval, UsageStatsBuilder.newBuilder()
                .setPackageName(name).setFirstTimeStamp(now - 3_600_000).setLastTimeStamp(now - 60_000).setTotalTimeInForeground(m * 60_000).build())
        }
    }

    private fun openList(): Pair<MainActivity, AppsMonitoringFragment> {
        // Both modes are set for the test app's own uid before the activity is built, so the
        // activity sees usage access on its first check.
        listOf(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE).forEach {
            shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(it, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        }
        ShadowEnvironment.addExternalDir("storage")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This confirms the usage-access grant took effect; without it the activity would be in
        // demo mode.
        assertEquals(false, activity.viewModel.isDemoMode())
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) } // splash
        activity.openSection(SectionType.APP_MONITORING, false)
        val nav = Navigation.findNavController(activity, R.id.hostContainer)
        waitFor("apps screen") { nav.currentDestination?.id == R.id.appsMonitoringFragment }
        val list = current(activity) as AppsMonitoringFragment
        // The view is checked first, because the binding cannot be read before the fragment's view
        // exists.
        waitFor("list") { list.view != null && list.binding.loadingView.visibility == View.GONE }
        return activity to list
    }

    private fun current(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.hostContainer)!!.childFragmentManager.primaryNavigationFragment

    /** Name, value (day foreground time · received bytes) and size of the first [n] rows. */
    private fun rows(list: AppsMonitoringFragment, n: Int) = (0 until n).map { i ->
        val row = list.binding.recyclerView.findViewHolderForAdapterPosition(i)!!.itemView
        // The !! in the lookup above throws if row i has no view holder, for example when it is
        // not laid out.
        listOf(R.id.appName, R.id.appValue, R.id.appSize).map { row.findViewById<TextView>(it).text.toString() }
    }

    /**
     * The three values are read in the order day, week, month.
     */
    private fun values(card: UsageCardBinding) = listOf(card.usageValue1D, card.usageValue1W, card.usageValue1M).map { it.text.toString() }

    /** Ordered by size, the cache counted once as part of the data; the app itself (no stats) comes last. */
    @Test
    fun listShowsInstalledAppsWithTheirFigures() {
        installApps()
        // Notes' stats are registered again here, with code 3 MiB, data 2 MiB and cache 1 MiB. The
        // expected "5.0 Mb" is code plus data, so the cache is not added on top of data. Maps, at
        // 5 MiB plus 2048 B, is slightly larger, which puts it first.
        shadowOf(app.getSystemService(StorageStatsManager::class.java)).addStorageStats(StorageManager.UUID_DEFAULT, "com.example.Notes",
            Process.myUserHandle(), StorageStats().apply { codeBytes = 3L * 1048576; dataBytes = 2L * 1048576; cacheBytes = 1048576 })
        val (_, list) = openList()
        // The list holds three items: the two installed packages and the app itself.
        assertEquals(3, list.binding.recyclerView.adapter!!.itemCount)
        // No network stats exist here, so every row's received bytes read "0 B".
        assertEquals(listOf(listOf("Maps", "54m · 0 B", "5.0 Mb"), listOf("Notes", "1h 30m · 0 B", "5.0 Mb")), rows(list, 2))
    }

    /** The tab orders by day foreground time; a permission filter keeps only apps granted it. */
    @Test
    fun tabAndPermissionFilterReorderTheList() {
        installApps()
        val (_, list) = openList()
        // Tab 1 orders by day foreground time, so Notes (90 min) comes before Maps (54 min). The
        // idle lets the observers rebind the list.
        list.viewModel.selectedTab.value = 1
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Notes", "Maps"), rows(list, 2).map { it[0] })
        // RECORD_AUDIO is requested but granted to neither package, so the microphone filter
        // empties the list and shows the empty view.
        list.viewModel.selectedPermission.value = PermissionFilter.MICROPHONE
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, list.binding.recyclerView.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.binding.emptyView.visibility)
    }

    /** The row click opens the details; no network stats service here: "0 B", not "null".
     * The synthetic keys get chips but count in neither figure of "Permissions granted/requested". */
    @Test
    fun detailsShowTheAppsFigures() {
        installApps()
        val (activity, list) = openList()
        // Position 1 is Notes, because Maps is first in the size order.
        list.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // Notes
        waitFor("details") { (current(activity) as? AppsMonitoringDetailsFragment)?.view != null }
        val b = (current(activity) as AppsMonitoringDetailsFragment).binding
        assertEquals("Notes", b.pakgNameTextView.text.toString())
        assertEquals(listOf("1h 30m", "5h 0m", "20h 0m"), values(b.usageTextView))
        assertEquals(listOf("0 B", "0 B", "0 B"), values(b.networkTextView))
        // Storage reads code 3 MiB, the 2048-byte data as "2.0 Kb", and no cache as "0 B".
        assertEquals(listOf("3.0 Mb", "2.0 Kb", "0 B"), values(b.storageTextView))
        val chips = b.grantedPermissionChipGroup.let { g -> (0 until g.childCount).map { (g.getChildAt(it) as Chip).text.toString() } }
        // The chips are the two granted permissions plus the StorageManager chip from the
        // all-files app-op.
        assertEquals(listOf("CAMERA", "INTERNET", "StorageManager"), chips)
        // The figure "2/3" counts only the requested permissions: two granted out of three
        // requested. The StorageManager chip counts in neither figure.
        assertEquals("Permissions 2/3", b.permissionDescription.text.toString())
    }
}
