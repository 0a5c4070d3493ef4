/*
 * Installs three packages and seeds the JUNK and ANTIVIRUS section rows through the repository. It
 * then opens the antivirus section through MainActivity.openSection and presses its button to
 * start the scan. On the result screen it checks the scanned-apps line and the listed labels. It
 * then waits for the main view model's recommendation state to show ANTIVIRUS with zero alerts,
 * and follows the recommendation card to the progress screen with type JUNK_SCAN. waitFor and
 * current() poll the nav host's primary fragment, advancing the looper clock between checks.
 */
package com.utils.antivirustoolkit.ui.antivirus

import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.TextView
import androidx.navigation.Navigation
import base.BaseApplication
import util.AppUtils
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.data.models.AppSectionModel
import com.utils.antivirustoolkit.ui.MainActivity
import com.utils.antivirustoolkit.ui.antivirus.result.AntivirusResultFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import sections.SectionType
import java.time.Duration

/** The antivirus job, from MainActivity.openSection(ANTIVIRUS) through the graph to the result. */
@RunWith(RobolectricTestRunner::class)
class AntivirusScanTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun waitFor(what: String, done: () -> Boolean) {
        // This polls up to 200 times with 100 ms of looper clock each, 20 s in all, then fails
        // with the awaited step's name.
        repeat(200) { if (done()) return; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * The result is null until the nav host has a primary fragment, so the is-checks in waitFor
     * just keep polling.
     */
    private fun current(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.hostContainer)!!.childFragmentManager.primaryNavigationFragment

    /**
     * Every child is cast to TextView, so a row of any other type throws ClassCastException.
     */
    private fun texts(list: android.widget.LinearLayout) = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    /**
     * Scans the three apps the test installed, shows them on the result screen, marks ANTIVIRUS
     * checked (alerts 0), and the recommendation (JUNK, the most alerts) opens the junk scan.
     */
    @Test
    fun scanReachesResultAndRecommendationOpensSection() {
        listOf("a.one", "b.two", "c.three").forEach { name ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                // The label is the package name, so the result list's expected texts are just the
                // three names.
                applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = name; nonLocalizedLabel = name }
            })
        }
        ShadowEnvironment.addExternalDir("storage")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = Navigation.findNavController(activity, R.id.hostContainer)
        // 30 idles of 500 ms give 15 s of looper clock for the splash screen to pass.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) } // splash
        // The cast requires the test application to be a BaseApplication; otherwise it throws
        // ClassCastException.
        val repository = (app as BaseApplication).component.repository
        runBlocking {
            // collect() runs each write flow to completion inside runBlocking, so both rows are
            // stored before the activity goes on. ANTIVIRUS starts with a nonzero second field, so
            // the later wait for alertCount 0 shows the scan has rewritten it.
            repository.appSectionFlow(AppSectionModel("JUNK", 2, 1L, 1L)).collect()
            repository.appSectionFlow(AppSectionModel("ANTIVIRUS", 5, 1L, 1L)).collect()
        }
        // The stored agreement keeps openSection from stopping at the policy dialog that
        // DashboardTest shows for unagreed starts.
        AppUtils.putBoolean(activity, "ALREADY_AGREED_1", true)
        // With demo mode off, the section is opened rather than refused and redirected to the
        // permission intro.
        activity.viewModel.demoMode.value = false

        activity.openSection(SectionType.ANTIVIRUS, false)
        waitFor("antivirus screen") { current(activity) is AntivirusFragment }
        (current(activity) as AntivirusFragment).binding.button.performClick()
        waitFor("result screen") { current(activity) is AntivirusResultFragment }
        val result = current(activity) as AntivirusResultFragment
        waitFor("result") { result.binding.statisticResultList.childCount > 0 }
        // The first statistics row must read the formatted string for 3, the number of packages
        // installed above.
        assertEquals(app.getString(R.string.av_apps_scanned, 3), texts(result.binding.statisticResultList)[0])
        // The names are sorted before comparing, because the order of the result list is not
        // asserted.
        assertEquals(listOf("a.one", "b.two", "c.three"), texts(result.binding.resultResultList).sorted())

        // The == true turns a null recommendation state into false, so the wait keeps polling
        // until the state is set.
        waitFor("ANTIVIRUS checked") { result.mainViewModel.recommendationState.value?.any { it.section == "ANTIVIRUS" && it.alertCount == 0 } == true }
        val card = result.binding.recommendationView
        // Child 0 of the card holds the recommended section's title and child 1 is the clickable
        // action.
        assertEquals(app.getString(R.string.av_section_junk), (card.getChildAt(0) as TextView).text.toString())
        card.getChildAt(1).performClick()
        waitFor("junk scan") { nav.currentDestination?.id == R.id.progressFragment }
        // The type comes from the arguments of the current back stack entry, which the
        // recommendation passes when it navigates.
        assertEquals("JUNK_SCAN", nav.currentBackStackEntry?.arguments?.getString("type"))
    }
}
