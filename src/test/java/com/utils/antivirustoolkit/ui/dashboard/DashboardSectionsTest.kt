/*
 * Hosts DashboardFragment in a bare BaseActivity subclass, adding it straight to the content view
 * without MainActivity's navigation, then reads the view model's LiveData. One test first writes a
 * section row and three sensor rows through the repository, and expects the sensors card to carry
 * the count of uncalibrated sensors. The other starts from empty tables and checks that every
 * seeded section and sensor name parses back as its enum. showDashboard idles the looper with
 * short sleeps so Room's background work can reach the LiveData.
 */
package com.utils.antivirustoolkit.ui.dashboard

import android.os.Looper
import base.BaseApplication
import com.utils.antivirustoolkit.data.models.AppSectionModel
import com.utils.antivirustoolkit.data.models.SensorModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.sensors.SensorType
import sections.SectionType

/**
 * A plain subclass used only as a host activity that Robolectric can build for the fragment.
 */
class DashboardHost : home.BaseActivity()

/** Rows written through the repository reach the dashboard's cards (its view model's LiveData). */
@RunWith(RobolectricTestRunner::class)
class DashboardSectionsTest {
    @Test
    fun sensorCardCountsUncalibratedSensors() {
        val repository = (RuntimeEnvironment.getApplication() as BaseApplication).component.repository
        runBlocking {
            // The row is stored with 0 in its second field; the dashboard is expected to rewrite
            // it to 2, the two sensors stored with false (COMPASS and STEP).
            repository.appSectionFlow(AppSectionModel("SENSORS_CALIBRATION", 0, 1L, 2L)).collect()
            listOf("COMPASS" to false, "LIGHT" to true, "STEP" to false).forEach { (name, ok) ->
                repository.sensorFlow(SensorModel(name, ok, 3L, 4L)).collect()
            }
        }
        val dashboard = showDashboard()
        assertEquals(3, dashboard.viewModel.sensorsLiveData.value?.size)
        // The cards hold just the one written row, now showing 2 in its second field.
        assertEquals(listOf(AppSectionModel("SENSORS_CALIBRATION", 2, 1L, 2L)), dashboard.viewModel.cardsLiveData.value)
    }

    /** First start: the dashboard fills the empty tables; every stored name reads back with valueOf. */
    @Test
    fun seededRowsReadBackAsEnums() {
        val dashboard = showDashboard()
        // valueOf throws IllegalArgumentException for any stored name that is not a constant,
        // which fails the test.
        val sections = dashboard.viewModel.sectionsLiveData.value!!.map { SectionType.valueOf(it.section!!) }
        val sensors = dashboard.viewModel.sensorsLiveData.value!!.map { SensorType.valueOf(it.sensor!!) }
        // One row per section but JUNK (BackgroundTask 2; the junk scan has its own button).
        assertEquals(SectionType.values().toSet() - SectionType.JUNK, sections.toSet())
        assertTrue(sensors.isNotEmpty())
    }

    private fun showDashboard(): DashboardFragment {
        val activity = Robolectric.buildActivity(DashboardHost::class.java).setup().get()
        val dashboard = DashboardFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, dashboard).commitNow()
        // 50 rounds of idle plus 20 ms sleeps give Room's threads about 1 s of real time.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return dashboard
    }
}
