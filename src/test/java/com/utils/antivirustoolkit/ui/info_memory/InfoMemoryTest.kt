package com.utils.antivirustoolkit.ui.info_memory

import android.os.Environment
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.progress.ProgressScreens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class InfoMemoryTest {
    /** The memory screen shows the storage's figures, each bar segment weighs its size's share of the total; back returns to the dashboard. */
    @Test
    fun memoryScreenShowsStorageFiguresAndBarSharesBySize() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4096, 1024, 1024) // 16 Mb, 4 Mb free
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 1024, 512, 512) // system: 2 Mb used
        val activity = ProgressScreens.start()
        val screen = ProgressScreens.open(activity, "DEVICE_MEMORY") as InfoMemoryFragment
        ProgressScreens.settle { screen.binding.memoryBar.segments.isNotEmpty() }
        val b = screen.binding
        assertEquals(listOf("75%", "16.0 Mb", "12.0 Mb", "4.0 Mb"),
            listOf(b.memoryPercent, b.totalRow.value, b.usedRow.value, b.freeRow.value).map { it.text.toString() })
        val weights = b.memoryBar.segments.map { it.weight }
        assertEquals(0.125f, weights[4], 0.001f) // SYSTEM
        assertEquals(0.25f, weights[6], 0.001f) // FREE
        assertEquals(1f, weights.sum(), 0.01f)
        b.backButton.performClick() // SwitchClickListener 2: back to the dashboard
        ProgressScreens.settle(5) { false }
        assertEquals(R.id.dashboardFragment, ProgressScreens.nav(activity).currentDestination!!.id)
    }
}
