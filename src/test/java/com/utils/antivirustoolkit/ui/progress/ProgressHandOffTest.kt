package com.utils.antivirustoolkit.ui.progress

import com.utils.antivirustoolkit.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProgressHandOffTest {
    /** Each scan type on the progress screen hands on to its own screen, the progress screen popped. */
    @Test
    fun progressScreenHandsOnToTheScreenOfItsType() {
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
            reached[type] = activity.resources.getResourceEntryName(nav.currentDestination!!.id) +
                (if (nav.previousBackStackEntry?.destination?.id == R.id.dashboardFragment) "" else " (progress not popped)")
            nav.popBackStack(R.id.dashboardFragment, false)
            ProgressScreens.settle(5) { false }
        }
        assertEquals(expected, reached)
    }
}
