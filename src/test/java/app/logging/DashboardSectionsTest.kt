package app.logging

import android.os.Looper
import base.BaseApplication
import com.utils.antivirustoolkit.data.models.AppSectionModel
import com.utils.antivirustoolkit.data.models.SensorModel
import com.utils.antivirustoolkit.ui.dashboard.DashboardFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class DashboardHost : home.BaseActivity()

/** Rows written through the repository reach the dashboard's cards (its view model's LiveData). */
@RunWith(RobolectricTestRunner::class)
class DashboardSectionsTest {
    @Test
    fun sensorCardCountsUncalibratedSensors() {
        val repository = (RuntimeEnvironment.getApplication() as BaseApplication).component.repository
        runBlocking {
            repository.appSectionFlow(AppSectionModel("SENSORS_CALIBRATION", 0, 1L, 2L)).collect()
            listOf("COMPASS" to false, "LIGHT" to true, "STEP" to false).forEach { (name, ok) ->
                repository.sensorFlow(SensorModel(name, ok, 3L, 4L)).collect()
            }
        }
        val activity = Robolectric.buildActivity(DashboardHost::class.java).setup().get()
        val dashboard = DashboardFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, dashboard).commitNow()
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        assertEquals(3, dashboard.viewModel.sensorsLiveData.value?.size)
        assertEquals(listOf(AppSectionModel("SENSORS_CALIBRATION", 2, 1L, 2L)), dashboard.viewModel.cardsLiveData.value)
    }
}
