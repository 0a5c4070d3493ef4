/*
 * Starts MainActivity from a launcher intent with the first-start and agreement preferences
 * already stored, waits for the dashboard, then walks from the about screen to its licences screen
 * and, through back, to its data settings screen. Each step checks the destination and the title
 * text shown on that screen. The licence rows are checked in order against the raw metadata
 * resource. screen() finds the visible fragment through the nav host's child fragment manager, and
 * settle() advances the main looper between steps so navigation and fragment transactions complete
 * before anything is read.
 */
package com.utils.antivirustoolkit.ui.about

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.Navigation
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AboutScreensTest {
    /** Job 4: About, its data settings and licences screens with their titles; the licence list from the raw resources. */
    @Test
    fun aboutScreensShowTitlesAndLicences() {
        val app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.addExternalDir("storage")
        // The values are written with commit, not apply, so they are on disk before the activity
        // below is created and reads them.
        app.getSharedPreferences("settings_toolkit_av", Context.MODE_PRIVATE).edit()
            .putBoolean("FIRST_START", false).putBoolean("ALREADY_AGREED_1", true).commit()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, MainActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val nav = Navigation.findNavController(activity, R.id.hostContainer)
        // This waits up to 40 rounds, or 10 s of looper clock, for the dashboard to become the
        // current destination.
        settle { nav.currentDestination?.id == R.id.dashboardFragment }

        nav.navigate(R.id.aboutFragment)
        // There is no done condition, so all four rounds run: 1 s of looper clock for the
        // transition to finish.
        settle(4)
        assertEquals(activity.getString(R.string.about_title), title(activity))

        screen(activity).findViewById<View>(R.id.licensesButton).performClick()
        settle(4)
        assertEquals(R.id.licenseSdkFragment, nav.currentDestination?.id)
        assertEquals(activity.getString(R.string.about_sdks_policy), title(activity))
        // Each metadata line counts by its text after the first space, so "x y z" gives "y z". A
        // line with no space stays whole, because substringAfter returns the input when the
        // delimiter is missing.
        val names = activity.resources.openRawResource(R.raw.third_party_license_metadata)
            .bufferedReader().readLines().map { it.substringAfter(' ') }
        val list = screen(activity).findViewById<LinearLayout>(R.id.licensesList)
        // The assertion checks both the row count and the order of the names.
        assertEquals(names, (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.licenseName).text.toString() })
        // Clicking the first row is expected to reveal that row's licence text. The assertion
        // requires it to be visible and not blank.
        val licence = list.getChildAt(0).apply { performClick() }.findViewById<TextView>(R.id.licenseText)
        assertTrue(licence.visibility == View.VISIBLE && licence.text.isNotBlank())

        // Back returns to the about screen, which holds the data settings button pressed next.
        screen(activity).findViewById<View>(R.id.backButton).performClick()
        settle(4)
        screen(activity).findViewById<View>(R.id.dataSettingsButton).performClick()
        settle(4)
        assertEquals(R.id.aboutDataSettingsFragment, nav.currentDestination?.id)
        assertEquals(activity.getString(R.string.about_data_settings), title(activity))
    }

    /**
     * The visible screen is the last fragment in the nav host's child fragment manager. The !!
     * throws if no primary navigation fragment is set.
     */
    private fun screen(a: MainActivity) =
        a.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last().requireView()

    private fun title(a: MainActivity) = screen(a).findViewById<TextView>(R.id.title).text.toString()

    /** Main looper on 250 ms of its clock a round until [done], at most [rounds]. */
    private fun settle(rounds: Int = 40, done: () -> Boolean = { false }) {
        repeat(rounds) {
            // The condition is checked before each idle, so a condition that is already met
            // returns without advancing the clock.
            if (done()) return
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
            // The idle only moves the fake looper clock; the sleep gives background threads real
            // time to post their results.
            Thread.sleep(20)
        }
    }
}
