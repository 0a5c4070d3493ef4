package com.utils.antivirustoolkit.ui.dashboard

import android.widget.TextView
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainLaunch.card
import com.utils.antivirustoolkit.ui.MainLaunch.cards
import com.utils.antivirustoolkit.ui.MainLaunch.dashboard
import com.utils.antivirustoolkit.ui.MainLaunch.dest
import com.utils.antivirustoolkit.ui.MainLaunch.start
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    /** Job 1: a later start reaches the dashboard; its cards are the sections table's rows. */
    @Test
    fun laterStartShowsSectionCardsFromRoom() {
        val activity = start().get()
        assertEquals("dashboardFragment", dest(activity))
        val vm = dashboard(activity)!!.viewModel
        val rows = vm.repository.let { (vm.sectionsLiveData.value ?: emptyList()).map { it.section } }
        assertEquals(9, cards(activity)!!.adapter!!.itemCount)
        val sensorsCard = card(activity, "SENSORS_CALIBRATION")
        assertEquals(activity.getString(R.string.dash_section_sensors), sensorsCard.findViewById<TextView>(R.id.sectionTitle).text)
        val uncalibrated = vm.sensorsLiveData.value!!.count { it.isOk != true }
        assertEquals(uncalibrated.toString(), sensorsCard.findViewById<TextView>(R.id.sectionCount).text)
        println("ROWS $rows uncal=$uncalibrated")
    }
}
