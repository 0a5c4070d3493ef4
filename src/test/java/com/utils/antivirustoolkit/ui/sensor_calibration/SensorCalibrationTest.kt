/*
 * Drives MainActivity's sensor calibration flow on Robolectric. start() registers shadow sensors,
 * launches from the launcher and settles until the dashboard is shown with stored sensor rows and
 * cards. Tests read the sensors table on a separate executor thread, navigate by clicking the
 * dashboard card, list items and buttons, and feed readings through the shadow SensorManager until
 * each calibration screen moves on. dest names the visible destination only once its fragment view
 * exists, so most waits poll dest while settle() advances the looper in 250 ms rounds. The tests
 * cover the stored inventory, list states, a full run to the last success screen, compass sectors,
 * the next button, and readings across a restart.
 */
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
import androidx.navigation.fragment.FragmentNavigator
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SectionAdapter
import app.adapter.TrackingRepository
import app.state.SensorRegistry
import base.BaseApplication
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.data.models.SensorModel
import com.utils.antivirustoolkit.ui.MainActivity
import com.utils.antivirustoolkit.ui.sensor_calibration.compass.CalibrationCompassFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.success_last.SuccessLastFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** MainActivity from the launcher on a later start, with shadow sensors fed SensorEvents. */
@RunWith(RobolectricTestRunner::class)
class SensorCalibrationTest {
    /**
     * Shared by every helper; the database, the SensorManager and the preferences all come from
     * it.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks the application for the SensorManager instead of caching one.
     */
    private val manager get() = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * A single worker thread that runs the sensors-table queries in rows(), keeping them off the
     * thread that drives the looper.
     */
    private val io = Executors.newSingleThreadExecutor()
    /**
     * Set by start(), so every test must call start() before touching activity, screen or dest.
     */
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Getters re-read the controller each time, so they stay valid after pause/stop and
     * start/resume.
     */
    private val activity get() = controller.get()
    /**
     * The fragment the nav host currently shows; the !! throws when none is primary yet.
     */
    private val screen get() = activity.supportFragmentManager.findFragmentById(R.id.hostContainer)!!.childFragmentManager.primaryNavigationFragment!!

    /** The current destination's name once its fragment is shown (null while the transaction is pending). */
    private val dest: String? get() {
        // Null unless the current destination is a fragment destination.
        val d = Navigation.findNavController(activity, R.id.hostContainer).currentDestination as? FragmentNavigator.Destination
        val f = activity.supportFragmentManager.findFragmentById(R.id.hostContainer)?.childFragmentManager?.primaryNavigationFragment
        // Requiring a created view and a matching class name makes a pending navigation read as
        // null instead of the old or new name. Otherwise the resource entry name is returned, e.g.
        // "calibrationCompassFragment".
        return d?.takeIf { f?.view != null && it.className == f.javaClass.name }?.let { activity.resources.getResourceEntryName(it.id) }
    }
    /**
     * Maps each calibration screen's resource name to its key in the sensors table; names are
     * taken as the navigation graph spells them.
     */
    private val sensorOfScreen get() = mapOf("calibrationAccelerometerFragment" to "ACCELEROMETER", "calibrationGyroscopeFragment" to "GYROSCOPE",
        "calibrationCompassFragment" to "COMPASS", "calibartionLightFragment" to "LIGHT", "calibrationProxomityFragment" to "PROXIMITY",
        "calibrationStepFragment" to "STEP", "calibrationPixelFragment" to "PIXEL", "calibrationTouchScreenFragment" to "TOUCH")

    /** The shadow device has sensors of [types]; the dashboard is shown with the inventory stored. */
    private fun start(vararg types: Int) {
        // Shadow sensors are registered before the activity is built; with no types the device has
        // no sensors.
        types.forEach { shadowOf(manager).addSensor(ShadowSensor.newInstance(it)) }
        ShadowEnvironment.addExternalDir("storage")
        // Same preference file and keys as ProgressScreens.start(): not a first start, policy
        // already agreed.
        app.getSharedPreferences("settings_toolkit_av", Context.MODE_PRIVATE).edit().putBoolean("FIRST_START", false)
            .putBoolean("ALREADY_AGREED_1", true).commit()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, MainActivity::class.java.name)
        // setup() runs create, start, postCreate, resume and visible in order.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // Waits for the dashboard, a non-empty sensors table and at least one dashboard card, so
        // tests begin from a filled dashboard.
        settle { dest == "dashboardFragment" && rows().isNotEmpty() && (cards()?.adapter?.itemCount ?: 0) > 0 }
    }

    /** Runs the main looper 250 ms of its clock a round, giving Room's threads a moment, until [done] (at most [rounds]). */
    private fun settle(rounds: Int = 40, done: () -> Boolean = { false }) {
        // Returns quietly when rounds run out; callers assert the state afterwards. The default
        // never-true condition just runs all rounds.
        repeat(rounds) {
            if (done()) return
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
            // A real pause, so Room's threads can progress; the looper's clock alone does not move
            // them.
            Thread.sleep(20)
        }
    }

    /** The sensors table: name -> isOk. */
    private fun rows(): Map<String, Boolean> {
        // Reaches the database through the component's repository, whose target must be a
        // TrackingRepository or the cast throws.
        val db = ((app as BaseApplication).component.repository.target as TrackingRepository).database
        // The query runs on the io thread. get() waits at most 5 s and throws on timeout, so a
        // stalled query fails the test instead of hanging.
        return io.submit(Callable {
            // isOk is read as an integer; only 1 counts as true.
            db.query("SELECT sensor, isOk FROM sensors", null).use { c -> buildMap { while (c.moveToNext()) put(c.getString(0), c.getInt(1) == 1) } }
        }).get(5, TimeUnit.SECONDS)
    }

    /**
     * Null while the dashboard is not on screen.
     */
    private fun cards() = activity.findViewById<RecyclerView?>(R.id.dashboardRecycler)

    private fun item(recycler: RecyclerView, position: Int): View {
        // measure(0, 0) passes unspecified specs, and the 1080 x 6000 layout is tall enough for
        // every item to get a view holder; findViewHolderForAdapterPosition returns null for items
        // not laid out, and the !! would throw.
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 6000)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * indexOfFirst gives -1 when no SENSORS_CALIBRATION card exists, and item() then fails on the
     * missing holder.
     */
    private fun sensorsCard() = item(cards()!!, (cards()!!.adapter as SectionAdapter).items.indexOfFirst { it.section == "SENSORS_CALIBRATION" })

    /** The sensors card's count as shown (null while the dashboard is not laid out). */
    private fun shownCount() = runCatching { sensorsCard().findViewById<TextView>(R.id.sectionCount).text.toString() }.getOrNull()

    /**
     * Clicks the sensors card and waits until the list screen is shown with its adapter set.
     */
    private fun openList() {
        sensorsCard().performClick()
        settle { dest == "sensorCalibrationFragment" && (screen as SensorCalibrationFragment).binding.recyclerView.adapter != null }
    }

    private fun feed(type: Int, vararg values: Float) {
        // The sensor must have been added in start(); events go to listeners registered for that
        // sensor.
        val sensor = manager.getDefaultSensor(type)
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
            .setValues(values).setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), sensor)
        // One looper round lets the screen handle the event before the next is sent.
        settle(1)
    }

    /** A flat device pointing [degrees] from north: gravity straight down, the magnetic field turned by that angle. */
    private fun point(degrees: Double) {
        // Gravity lies along +z, and the field's horizontal part is turned by the angle. 0° gives
        // (0, 30), pointing along +y; 75° gives about (-28.98, 7.76). The -20 vertical part is the
        // same for every angle.
        val a = Math.toRadians(degrees)
        feed(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f)
        feed(Sensor.TYPE_MAGNETIC_FIELD, (-30 * Math.sin(a)).toFloat(), (30 * Math.cos(a)).toFloat(), -20f)
    }

    /** Gives the shown calibration screen the readings (or touches) it needs, and waits for it to move on. */
    private fun calibrateShownSensor() {
        // Remembers the shown screen; the !! throws if no screen is settled.
        val screenName = dest!!
        val v = screen.requireView()
        // The accelerometer screen is fed linear acceleration and the gyroscope screen gravity,
        // each with 20 changing values. The compass gets 12 headings 30° apart: 15°, 45°, … 345°.
        // Proximity alternates 5, 0, 5, 0, 5, 0 since it % 2 * 5. Light gets 20 distinct values,
        // steps 10 events, pixel 5 clicks and touch 10 downs.
        when (screenName) {
            "calibrationAccelerometerFragment" -> (1..20).forEach { feed(Sensor.TYPE_LINEAR_ACCELERATION, it.toFloat(), 0f, 0f) }
            "calibrationGyroscopeFragment" -> (1..20).forEach { feed(Sensor.TYPE_GRAVITY, it.toFloat(), 0f, 0f) }
            "calibrationCompassFragment" -> (0 until 12).forEach { point(15.0 + 30 * it) }
            "calibartionLightFragment" -> (1..20).forEach { feed(Sensor.TYPE_LIGHT, it.toFloat()) }
            "calibrationProxomityFragment" -> (1..6).forEach { feed(Sensor.TYPE_PROXIMITY, (it % 2 * 5).toFloat()) }
            "calibrationStepFragment" -> repeat(10) { feed(Sensor.TYPE_STEP_DETECTOR, 1f) }
            "calibrationPixelFragment" -> repeat(5) { v.findViewById<View>(R.id.colorView).performClick() }
            "calibrationTouchScreenFragment" -> repeat(10) {
                v.findViewById<View>(R.id.touchArea).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
            }
        }
        // Done when another destination is shown and settled, whichever it is.
        settle { dest != null && dest != screenName }
    }

    // ---- one test per job ----

    @Test
    fun inventoryStoresTheDeviceSensors() {
        // Only linear acceleration and step detector are present.
        start(Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_STEP_DETECTOR)
        // No gravity sensor (the gyroscope screen's code 9): no GYROSCOPE row; the compass and the other screens are always listed.
        assertEquals(listOf("ACCELEROMETER", "COMPASS", "LIGHT", "PROXIMITY", "STEP", "PIXEL", "TOUCH").associateWith { false }, rows())
    }

    /**
     * Starts with no shadow sensors, so only screens listed without hardware appear.
     */
    @Test
    fun sensorListShowsTheSensorsNotYetCalibrated() {
        start()
        // Collecting the flow to its end is expected to store LIGHT as calibrated before the list
        // opens, as the states below require.
        runBlocking { (app as BaseApplication).component.repository.sensorFlow(SensorModel("LIGHT", true, 1L, 1L)).collect() }
        openList()
        val list = (screen as SensorCalibrationFragment).binding.recyclerView
        // Maps each row's shown name to its state text; ACCELEROMETER and STEP rows are absent
        // because their sensors are.
        val states = (0 until list.adapter!!.itemCount).associate { i ->
            item(list, i).let { it.findViewById<TextView>(R.id.sensorName).text.toString() to it.findViewById<TextView>(R.id.sensorState).text.toString() } }
        val name = { id: Int -> activity.getString(id) }
        assertEquals(mapOf(name(R.string.sensors_name_compass) to name(R.string.sensors_not_calibrated),
            name(R.string.sensors_name_light) to name(R.string.sensors_calibrated), name(R.string.sensors_name_proximity) to name(R.string.sensors_not_calibrated),
            name(R.string.sensors_name_pixel) to name(R.string.sensors_not_calibrated), name(R.string.sensors_name_touch) to name(R.string.sensors_not_calibrated)), states)
        // Start: the uncalibrated ones become the pending list and the first one's screen opens.
        (screen as SensorCalibrationFragment).binding.button.performClick()
        // The start click hands on to the first pending screen.
        settle { dest != null && dest != "sensorCalibrationFragment" }
        assertEquals("calibrationCompassFragment", dest)
        // LIGHT is left out of the pending set because it is already calibrated.
        assertEquals(setOf("COMPASS", "PROXIMITY", "PIXEL", "TOUCH"), (screen as CalibrationCompassFragment).mainViewModel.pendingSensors.value!!.map { it.sensor }.toSet())
    }

    @Test
    fun calibratingEachSensorMarksItAndTheLastEndsOnTheSuccessScreen() {
        // These seven types give all eight screens a row, so the card counts 8 uncalibrated
        // sensors.
        start(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_LIGHT, Sensor.TYPE_PROXIMITY,
            Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_GRAVITY, Sensor.TYPE_STEP_DETECTOR)
        // The count is read from the laid-out card and may lag the table, hence the wait.
        settle { shownCount() == "8" }
        assertEquals("8", shownCount())
        openList()
        (screen as SensorCalibrationFragment).binding.button.performClick()
        settle { dest != null && dest != "sensorCalibrationFragment" }
        val done = ArrayList<String>()
        // Players are collected while their screens are shown, to check after destroy that both
        // were released.
        val players = ArrayList<ExoPlayer>() // the gyroscope and light screens' videos
        // Eight screens, one per pending sensor. Each pass records the shown sensor, calibrates
        // it, and expects exactly the sensors done so far to be true in the table.
        repeat(8) {
            done += sensorOfScreen.getValue(dest!!)
            screen.view?.findViewById<PlayerView>(R.id.playerView)?.player?.let { players += it as ExoPlayer }
            calibrateShownSensor()
            assertEquals(sensorOfScreen.values.associateWith { it in done }, rows())
        }
        // After the last pending sensor the flow ends on the last success screen, not the
        // per-sensor one.
        assertEquals("successLastFragment", dest)
        (screen as SuccessLastFragment).binding.button.performClick()
        // Back on the dashboard the card counts 0 once every row is calibrated.
        settle { dest == "dashboardFragment" && shownCount() == "0" }
        assertEquals("0", shownCount())
        // The full teardown; the collected players must be released by the end.
        controller.pause().stop().destroy()
        assertEquals(listOf(true, true), players.map { it.isReleased })
    }

    @Test
    fun compassTurnsWithReadingsAndFinishesByItself() {
        // Only the two sensors the compass uses are present.
        start(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD)
        openList()
        (screen as SensorCalibrationFragment).binding.button.performClick()
        settle { dest == "calibrationCompassFragment" }
        val compass = screen as CalibrationCompassFragment
        point(75.0)
        // Four rounds let the view animate to the new heading.
        settle(4)
        // The compass view's rotation follows the heading, within 1°.
        assertEquals(75f, compass.binding.compassView.rotation, 1f)
        (0 until 11).forEach { point(15.0 + 30 * it) } // 11 of the 12 30° sectors: 91 %, below the 95 % that finishes
        settle(4)
        // With one sector unvisited the screen stays.
        assertEquals("calibrationCompassFragment", dest)
        // The compass screen is still listening to the sensor kept in SensorRegistry.
        assertTrue(shadowOf(manager).hasListener(SensorRegistry.sensor))
        // 345° lies in the last unvisited sector, completing all 12.
        point(345.0)
        settle { dest != null && dest != "calibrationCompassFragment" }
        // Finishing unregisters that listener, stores COMPASS as calibrated and hands on.
        assertFalse(shadowOf(manager).hasListener(SensorRegistry.sensor))
        assertEquals(true, rows()["COMPASS"])
        assertEquals("calibartionLightFragment", dest) // the next pending sensor
    }

    // ---- rules the jobs rest on ----

    @Test
    fun nextLeavesTheSensorForTheSuccessScreenWhoseButtonReturnsToTheList() {
        // No sensors, so the compass is the first pending screen.
        start()
        openList()
        (screen as SensorCalibrationFragment).binding.button.performClick()
        settle { dest == "calibrationCompassFragment" }
        (screen as CalibrationCompassFragment).binding.nextButton.performClick()
        settle { dest == "calibrationSuccessFragment" }
        // With sensors still pending, next leads to the per-sensor success screen.
        assertEquals("calibrationSuccessFragment", dest) // sensors still pending: not the last success screen
        // Next leaves COMPASS uncalibrated in the table.
        assertEquals(false, rows()["COMPASS"])
        screen.requireView().findViewById<View>(R.id.button).performClick()
        // That screen's button returns to the sensor list.
        settle { dest == "sensorCalibrationFragment" }
        assertEquals("sensorCalibrationFragment", dest)
    }

    @Test
    fun aTappedSensorGoesFirstAndOnlyChangedReadingsCountAlsoAfterARestart() {
        // A light sensor is present, so LIGHT is listed and can be tapped.
        start(Sensor.TYPE_LIGHT)
        openList()
        val list = (screen as SensorCalibrationFragment).binding.recyclerView
        (0 until list.adapter!!.itemCount).map { item(list, it) }
            .first { it.findViewById<TextView>(R.id.sensorName).text == activity.getString(R.string.sensors_name_light) }.performClick()
        settle { dest == "calibartionLightFragment" }
        assertEquals("calibartionLightFragment", dest)
        repeat(20) { feed(Sensor.TYPE_LIGHT, 10f) } // one sample: the same value again is no new reading
        // Twenty equal values left LIGHT uncalibrated.
        assertEquals(false, rows()["LIGHT"])
        controller.pause().stop()
        controller.start().resume() // the light screen listens again after onStop
        // Values 11 to 29 differ from each other and from 10, giving 19 changed readings on top of
        // the first, 20 in all, as calibrateShownSensor feeds.
        settle(4)
        (11..29).forEach { feed(Sensor.TYPE_LIGHT, it.toFloat()) }
        settle { dest != null && dest != "calibartionLightFragment" }
        // The readings across the restart completed the light calibration.
        assertEquals(true, rows()["LIGHT"])
        assertEquals("calibrationCompassFragment", dest) // then the head of the pending list
    }
}
