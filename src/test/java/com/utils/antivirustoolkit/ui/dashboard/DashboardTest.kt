/*
 * Starts MainActivity from a launcher intent through start(). start() stores the start and
 * agreement preferences, can withhold usage access, and settles until the dashboard has sensors
 * and cards. The tests then check that the cards match the sections table, that each card opens
 * its destination, and that the policy dialog guards the antivirus screen. They also check the
 * autostart prompt across three starts that share one preferences file, the demo-mode redirect,
 * and how many times a LiveData emits after repeated pause and resume. dest, dashboard, cards and
 * card reach views through the nav host, and settle advances the looper clock with short sleeps.
 */
package com.utils.antivirustoolkit.ui.dashboard

import android.app.AppOpsManager
import android.content.*
import android.os.Process
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SectionAdapter
import app.adapter.TrackingRepository
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.data.models.AppSectionModel
import com.utils.antivirustoolkit.data.models.SensorModel
import com.utils.antivirustoolkit.ui.MainActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.*
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** MainActivity started from the launcher on a later start (FIRST_START false), as the graph leads it. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the preferences file the activity reads and writes, so tests can set flags before a
     * start and check them afterwards.
     */
    private val prefs = app.getSharedPreferences("settings_toolkit_av", Context.MODE_PRIVATE)

    /** Job 1: the dashboard's cards are the sections table's rows; the sensors card counts the uncalibrated. */
    @Test
    fun laterStartShowsSectionCardsFromRoom() {
        val activity = start().get()
        assertEquals("dashboardFragment", dest(activity))
        val vm = dashboard(activity)!!.viewModel
        // The view model's repository target must be a TrackingRepository, or the cast throws.
        val db = (vm.repository.target as TrackingRepository).database
        // The table is read on a separate single thread, and the test waits at most 5 s for the
        // set of section names.
        val rows = Executors.newSingleThreadExecutor().submit(Callable {
            db.query("SELECT section FROM sections", null).use { c -> buildSet { while (c.moveToNext()) add(c.getString(0)) } }
        }).get(5, TimeUnit.SECONDS)
        // The comparison is by set, so neither order nor duplicate rows are checked.
        assertEquals(rows, (cards(activity)!!.adapter as SectionAdapter).items.map { it.section }.toSet())
        val sensorsCard = card(activity, "SENSORS_CALIBRATION")
        assertEquals(activity.getString(R.string.dash_section_sensors), sensorsCard.findViewById<TextView>(R.id.sectionTitle).text)
        // isOk != true counts null as uncalibrated as well as false.
        val uncalibrated = vm.sensorsLiveData.value!!.count { it.isOk != true }
        assertTrue(uncalibrated > 0)
        assertEquals("$uncalibrated", sensorsCard.findViewById<TextView>(R.id.sectionCount).text)
    }

    /** Job 2: each card opens the screen MainActivity.openSection names (the about card: About). */
    @Test
    fun eachCardOpensItsScreen() {
        val activity = start().get()
        val expected = mapOf(
            "DEVICE_INFO" to "infoDeviceFragment", "SENSORS_CALIBRATION" to "sensorCalibrationFragment",
            "APP_MONITORING" to "appsMonitoringFragment", "ANTIVIRUS" to "antivirusFragment",
            "DEVICE_MEMORY" to "infoMemoryFragment", "FILE_MANGER" to "fileManagerFragment",
            "BATTERY_INFO" to "infoBatteryFragment", "WIFI_INFO" to "infoWifiFragment", "APPS_MONITORING" to "aboutFragment")
        // Before each click the test pops back to the dashboard, which stays on the stack, and
        // waits for its cards. The progress screen is skipped, so each section records the screen
        // reached after it.
        val opened = expected.keys.associateWith { section ->
            Navigation.findNavController(activity, R.id.hostContainer).popBackStack(R.id.dashboardFragment, false)
            settle { dashboard(activity) != null && (cards(activity)?.adapter?.itemCount ?: 0) > 0 }
            card(activity, section).performClick()
            settle { dest(activity) !in setOf("dashboardFragment", "progressFragment") }
            dest(activity)
        }
        assertEquals(expected, opened)
    }

    /** Job 3: the policy dialog on start, and before the antivirus screen; OK waits for the checkbox. */
    @Test
    fun policyDialogGuardsAntivirus() {
        val activity = start(agreed = false).get()
        // With agreement withheld, the latest alert dialog is the one shown on start.
        val onStart = ShadowAlertDialog.getLatestAlertDialog()!!
        assertFalse(onStart.findViewById<View>(R.id.okBtn).isEnabled)
        onStart.findViewById<View>(R.id.closeBtn).performClick()
        // Close dismisses the dialog without storing agreement.
        assertFalse(onStart.isShowing || prefs.getBoolean("ALREADY_AGREED_1", false))

        card(activity, "ANTIVIRUS").performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()!!
        // Clicking the antivirus card shows a new dialog and keeps navigation on the dashboard.
        assertTrue(dialog !== onStart && dialog.isShowing && dest(activity) == "dashboardFragment")
        dialog.findViewById<View>(R.id.policy_agreement).performClick()
        // OK becomes enabled only after the agreement checkbox is clicked.
        dialog.findViewById<View>(R.id.okBtn).apply { assertTrue(isEnabled) }.performClick()
        settle { dest(activity) == "antivirusFragment" }
        assertTrue(prefs.getBoolean("ALREADY_AGREED_1", false) && !dialog.isShowing)
        assertEquals("antivirusFragment", dest(activity))
    }

    /**
     * Job 3 and its rules: the autostart prompt waits for the first calibration (FIRST_CALIBRATION),
     * comes when a vendor auto-start screen exists, opens it on OK, and shows at most once a day.
     */
    @Test
    fun autostartPromptAfterFirstCalibrationOnceADay() {
        val vendor = ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
        // A vendor auto-start activity with a MAIN/DEFAULT filter is registered, so the activity
        // can find one to open.
        shadowOf(app.packageManager).addActivityIfNotPresent(vendor)
        shadowOf(app.packageManager).addIntentFilterForActivity(vendor,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_DEFAULT) })

        val first = start()
        // On the first start FIRST_CALIBRATION has not been cleared, so no prompt appears.
        assertNull(prompt(first.get()))
        val vm = dashboard(first.get())!!.viewModel
        val sensor = vm.sensorsLiveData.value!!.first().sensor
        // Storing the first sensor as calibrated is expected to clear FIRST_CALIBRATION, which the
        // next line waits for.
        runBlocking { vm.repository.sensorFlow(SensorModel(sensor, true, 1L, 1L)).collect() }
        settle { !prefs.getBoolean("FIRST_CALIBRATION", true) }
        // The first activity is destroyed so the next start is a new instance that reads the
        // updated preferences.
        first.pause().stop().destroy()

        val second = start().get()
        val dialog = prompt(second)!!
        val shownAt = prefs.getLong("AUTOSTART", 0L)
        // AUTOSTART holds the time the prompt was shown, in milliseconds, and must lie within the
        // last minute.
        assertTrue(System.currentTimeMillis() - shownAt in 0..60_000)
        dialog.requireView().findViewById<View>(R.id.autostartOk).performClick()
        // The queue of started activities is drained until it returns null, and the component of
        // each intent is collected.
        val started = generateSequence { shadowOf(second).nextStartedActivity }.map { it.component }.toList()
        assertTrue(vendor in started)

        val third = start().get()
        assertNull(prompt(third))
        // On the third start on the same day there is no prompt, and the stored time is unchanged.
        assertEquals(shownAt, prefs.getLong("AUTOSTART", 0L))
    }

    /** Job 5: demo mode refuses a section with a toast and opens the permission intro. */
    @Test
    fun demoModeSendsSectionToPermissionIntro() {
        val activity = start(demo = true).get()
        card(activity, "ANTIVIRUS").performClick()
        settle { dest(activity) != "dashboardFragment" }
        assertEquals("Not available in DEMO mode.", ShadowToast.getTextOfLatestToast())
        assertEquals("permissionIntroFragment", dest(activity))
    }

    /** Rule: the observers onResume adds are removed on pause, so one table change reaches the cards once. */
    @Test
    fun resumesDoNotPileUpObservers() {
        val controller = start()
        // If each resume's observers stayed after pause, the one table change below would reach
        // the cards several times.
        repeat(3) { controller.pause(); controller.resume() }
        settle(8)
        val vm = dashboard(controller.get())!!.viewModel
        val changes = Counter<List<AppSectionModel>>()
        vm.sectionsLiveData.observeForever(changes)
        // observeForever delivers the current value at once, so the counter is reset after
        // registering.
        changes.n = 0
        runBlocking { vm.repository.appSectionFlow(AppSectionModel("WIFI_INFO", 0, 1L, 1L)).collect() }
        settle { changes.n > 0 }
        // After the first change, 8 more rounds (2 s of looper clock) let any repeated deliveries
        // arrive before counting.
        settle(8)
        assertEquals(1, changes.n)
    }

    private class Counter<T> : Observer<T> {
        var n = 0
        override fun onChanged(value: T) { n++ }
    }

    /** Robolectric grants storage and usage access; [demo] withholds usage access (demo mode). */
    private fun start(agreed: Boolean = true, demo: Boolean = false): ActivityController<MainActivity> {
        ShadowEnvironment.addExternalDir("storage")
        if (demo) shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        // commit writes synchronously, so the activity built below reads these flags.
        prefs.edit().putBoolean("FIRST_START", false).putBoolean("ALREADY_AGREED_1", agreed).commit()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, MainActivity::class.java.name)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        settle { dashboard(controller.get())?.viewModel?.sensorsLiveData?.value?.isNotEmpty() == true &&
            (cards(controller.get())?.adapter?.itemCount ?: 0) > 0 }
        return controller
    }

    private fun dest(a: MainActivity) =
        Navigation.findNavController(a, R.id.hostContainer).currentDestination?.let { a.resources.getResourceEntryName(it.id) }

    private fun dashboard(a: MainActivity) = a.supportFragmentManager.primaryNavigationFragment
        ?.childFragmentManager?.fragments?.firstOrNull { it is DashboardFragment && it.isResumed } as DashboardFragment?

    private fun prompt(a: MainActivity) = dashboard(a)!!.childFragmentManager.findFragmentByTag("TAG") as DialogFragment?

    private fun cards(a: MainActivity) = a.findViewById<RecyclerView?>(R.id.dashboardRecycler)

    /** The card of [section], laid out and bound. */
    private fun card(a: MainActivity, section: String): View {
        val recycler = cards(a)!!
        // Measuring and laying out in a 1080 × 6000 box makes the RecyclerView create holders
        // before the lookup. If the section is missing, indexOfFirst gives -1 and the !! below
        // throws.
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 6000)
        val position = (recycler.adapter as SectionAdapter).items.indexOfFirst { it.section == section }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Main looper on 250 ms of its clock a round (Room's threads get a moment) until [done], at most [rounds]. */
    private fun settle(rounds: Int = 40, done: () -> Boolean = { false }) {
        repeat(rounds) {
            // The condition is checked before each idle, so a condition already met costs no
            // looper time.
            if (done()) return
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }
}
