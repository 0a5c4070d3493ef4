/*
 * Checks how the progress screen hands on. For each type string it opens the progress screen and
 * records the destination reached, plus whether the dashboard lies directly below it. It then pops
 * back to the dashboard before the next type. A second test waits for the activity's ad manager,
 * then opens a section with a forced interstitial and expects the device info screen anyway.
 */
package com.utils.antivirustoolkit.ui.progress

import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.info_device.InfoDeviceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sections.SectionType

@RunWith(RobolectricTestRunner::class)
class ProgressHandOffTest {
    /** Each scan type on the progress screen hands on to its own screen, the progress screen popped. */
    @Test
    fun progressScreenHandsOnToTheScreenOfItsType() {
        // A linked map fixes the order in which types are opened; the comparison with reached is
        // ordinary map equality.
        val expected = linkedMapOf(
            "JUNK_SCAN" to "junkFragment", "DEVICE_INFO" to "infoDeviceFragment", "DEVICE_MEMORY" to "infoMemoryFragment",
            "BATTERY_INFO" to "infoBatteryFragment", "WIFI_INFO" to "infoWifiFragment", "APP_MONITORING" to "appsMonitoringFragment",
            "FILE_MANGER" to "fileManagerFragment", "JUNK_CLEAN" to "junkSuccessFragment"
        )
        val activity = ProgressScreens.start()
        val nav = ProgressScreens.nav(activity)
        val reached = LinkedHashMap<String, String>()
        for (type in expected.keys) {
            ProgressScreens.open(activity, type)
            // When the progress screen was popped, the entry under the new destination is the
            // dashboard. Otherwise "+progress" is appended, e.g. "junkFragment+progress", and the
            // map comparison fails.
            val popped = nav.previousBackStackEntry?.destination?.id == R.id.dashboardFragment
            reached[type] = activity.resources.getResourceEntryName(nav.currentDestination!!.id) + if (popped) "" else "+progress"
            // Pops back to the dashboard while keeping it, then runs five looper rounds so the
            // next navigation starts from there.
            nav.popBackStack(R.id.dashboardFragment, false)
            ProgressScreens.settle(5) { false }
        }
        assertEquals(expected, reached)
    }

    /** Rule: a forced interstitial with no ad to show (openSection(.., true)) still hands on. */
    @Test
    fun forcedAdWithNoAdStillHandsOn() {
        val activity = ProgressScreens.start()
        // The default 150 rounds of 100 ms give 15 s of looper time, enough for the 5 s setup.
        assertTrue(ProgressScreens.settle { activity.viewModel.adManager != null }) // set up 5 s after start
        activity.openSection(SectionType.DEVICE_INFO, true)
        ProgressScreens.settle { ProgressScreens.current(activity) is InfoDeviceFragment }
        assertEquals(R.id.infoDeviceFragment, ProgressScreens.nav(activity).currentDestination!!.id)
    }
}
