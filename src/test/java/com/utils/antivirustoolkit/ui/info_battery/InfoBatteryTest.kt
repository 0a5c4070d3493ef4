/*
 * Checks that the battery screen, reached through the progress screen, renders a sticky
 * ACTION_BATTERY_CHANGED broadcast. The level shows as a percentage of the scale, and each info
 * row shows one decoded extra, in a fixed order.
 */
package com.utils.antivirustoolkit.ui.info_battery

import android.content.Intent
import android.os.BatteryManager
import android.widget.TextView
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.progress.ProgressScreens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InfoBatteryTest {
    /** The battery screen shows the figures of the battery broadcast the test sends while it is open. */
    @Test
    fun batteryScreenShowsTheBatteryBroadcast() {
        // start() leaves the activity on the dashboard. open() navigates through the progress
        // screen and returns the fragment it hands on to, so the cast fails if the hand-off goes
        // elsewhere.
        val activity = ProgressScreens.start()
        val screen = ProgressScreens.open(activity, "BATTERY_INFO") as InfoBatteryFragment
        // The expected texts below follow from these extras: level 42 of scale 50 gives 42 * 100 /
        // 50 = 84%, temperature 371 in tenths of a degree gives 37.1 °C, and voltage 4100 shows as
        // is in mV.
        activity.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 50)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
            .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT)
            .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 371).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
            .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"))
        // The condition is never true, so settle(5) simply runs five 100 ms looper rounds to let
        // the screen apply the broadcast.
        ProgressScreens.settle(5) { false }
        val rows = screen.binding.infoList
        assertEquals("84%", screen.binding.batteryLevel.text.toString())
        // Rows are read by child index, so the expected order is status, health, plug type,
        // temperature, voltage, technology, each taken from the row's R.id.value text.
        assertEquals(listOf("Charging", "Overheat", "USB", "37.1 °C", "4100 mV", "Li-ion"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.value).text.toString() })
    }
}
