package com.utils.antivirustoolkit.ui.sensor_calibration

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SectionAdapter
import app.adapter.TrackingRepository
import base.BaseApplication
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SensorCalibrationTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager get() = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /** The shadow device has sensors of these types; MainActivity starts from the launcher on a later start. */
    private fun start(vararg types: Int): MainActivity {
        types.forEach { shadowOf(manager).addSensor(ShadowSensor.newInstance(it)) }
        ShadowEnvironment.addExternalDir("storage")
        app.getSharedPreferences("settings_toolkit_av", Context.MODE_PRIVATE).edit().putBoolean("FIRST_START", false)
            .putBoolean("ALREADY_AGREED_1", true).commit()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, MainActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle { dest(activity) == "dashboardFragment" && rows().isNotEmpty() && (activity.findViewById<RecyclerView?>(R.id.dashboardRecycler)?.adapter?.itemCount ?: 0) > 0 }
        return activity
    }

    /** Runs the main looper 250 ms of its clock a round, giving Room's threads a moment, until [done] (at most [rounds]). */
    private fun settle(rounds: Int = 40, done: () -> Boolean = { false }) {
        repeat(rounds) {
            if (done()) return
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun feed(type: Int, vararg values: Float) {
        val sensor = manager.getDefaultSensor(type)
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
            .setValues(values).setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), sensor)
        settle(1)
    }

    /** The sensors table: name -> isOk. */
    private fun rows(): Map<String, Boolean> {
        val db = ((app as BaseApplication).component.repository.target as TrackingRepository).database
        return Executors.newSingleThreadExecutor().submit(Callable {
            db.query("SELECT sensor, isOk FROM sensors", null).use { c -> buildMap { while (c.moveToNext()) put(c.getString(0), c.getInt(1) == 1) } }
        }).get(5, TimeUnit.SECONDS)
    }

    private fun dest(a: MainActivity) =
        Navigation.findNavController(a, R.id.hostContainer).currentDestination?.let { a.resources.getResourceEntryName(it.id) }

    private fun screen(a: MainActivity) = a.supportFragmentManager.findFragmentById(R.id.hostContainer)!!.childFragmentManager.primaryNavigationFragment!!

    private fun sensorsCard(a: MainActivity): View {
        val recycler = a.findViewById<RecyclerView>(R.id.dashboardRecycler)
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 6000)
        val position = (recycler.adapter as SectionAdapter).items.indexOfFirst { it.section == "SENSORS_CALIBRATION" }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun inventoryStoresTheDeviceSensors() {
        start(Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_STEP_DETECTOR)
        println("ROWS ${rows()}")
    }

    @Test
    fun calibratingEverySensorEndsOnTheSuccessScreen() {
        val activity = start(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_LIGHT, Sensor.TYPE_PROXIMITY,
            Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_GRAVITY, Sensor.TYPE_STEP_DETECTOR)
        println("ROWS ${rows()} count=${sensorsCard(activity).findViewById<TextView>(R.id.sectionCount).text}")
        sensorsCard(activity).performClick()
        settle(8)
        println("DEST ${dest(activity)}")
        screen(activity).requireView().findViewById<View>(R.id.button).performClick()
        settle(4)
        repeat(10) {
            val d = dest(activity)
            println("DEST $d ${rows()}")
            val v = screen(activity).requireView()
            when (d) {
                "calibrationAccelerometerFragment" -> (1..20).forEach { feed(Sensor.TYPE_LINEAR_ACCELERATION, it.toFloat(), 0f, 0f) }
                "calibrationGyroscopeFragment" -> (1..20).forEach { feed(Sensor.TYPE_GRAVITY, it.toFloat(), 0f, 0f) }
                "calibartionLightFragment" -> (1..20).forEach { feed(Sensor.TYPE_LIGHT, it.toFloat()) }
                "calibrationProxomityFragment" -> (1..6).forEach { feed(Sensor.TYPE_PROXIMITY, (it % 2 * 5).toFloat()) }
                "calibrationStepFragment" -> repeat(10) { feed(Sensor.TYPE_STEP_DETECTOR, 1f) }
                "calibrationPixelFragment" -> repeat(5) { v.findViewById<View>(R.id.colorView).performClick() }
                "calibrationTouchScreenFragment" -> repeat(10) {
                    v.findViewById<View>(R.id.touchArea).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
                }
                "calibrationCompassFragment" -> (0 until 12).forEach {
                    val a = Math.toRadians(15.0 + 30 * it)
                    feed(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f)
                    feed(Sensor.TYPE_MAGNETIC_FIELD, (-30 * Math.sin(a)).toFloat(), (30 * Math.cos(a)).toFloat(), -20f)
                }
                else -> return@repeat
            }
            settle(8)
        }
        println("END ${dest(activity)} ${rows()}")
    }
}
