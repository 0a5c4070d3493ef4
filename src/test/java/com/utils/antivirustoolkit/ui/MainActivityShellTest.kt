/*
 * Tests the app shell by launching MainActivity as the launcher, a widget or a shortcut would. It
 * then checks which navigation destination is reached and which dialogs, toasts, permission
 * requests and stored flags follow. Each test picks a first or later start through the FIRST_START
 * preference, seeds remote-config defaults and polls the NavController's current destination while
 * advancing the main looper. The remote config object is shared across tests, so the @After hook
 * turns its switches off again.
 */
package com.utils.antivirustoolkit.ui

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutManager
import android.provider.Settings
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.Navigation
import util.AppUtils
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.notifications.NotificationService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The app shell, from the launcher intent through App, MainActivity and the splash. */
@RunWith(RobolectricTestRunner::class)
class MainActivityShellTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val nav get() = Navigation.findNavController(activity, R.id.hostContainer)
    /**
     * The current destination as its resource entry name, such as "dashboardFragment", or null
     * while the graph has none.
     */
    private val here get() = nav.currentDestination?.id?.let { app.resources.getResourceEntryName(it) }

    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    private fun waitFor(what: String, done: () -> Boolean) {
        // The check runs before each advance, so a condition already met returns at once.
        // Otherwise up to 80 rounds of 250 ms of looper time, 20 s in all, let the splash's delays
        // run out.
        repeat(80) { if (done()) return; idle(250); Thread.sleep(5) }
        throw AssertionError("timed out waiting for $what")
    }

    private fun start(laterStart: Boolean, remote: Map<String, Any> = emptyMap(), intent: Intent? = null) {
        // Defaults are set before the launch so the activity sees them at startup.
        Firebase.remoteConfig.setDefaultsAsync(remote)
        // FIRST_START false makes a later start; left unset it reads as true, a first start with
        // the intro.
        if (laterStart) AppUtils.putBoolean(app, "FIRST_START", false)
        ShadowEnvironment.addExternalDir("storage")
        val launch = intent ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // setup() takes the activity through create, start and resume, so it is on screen when
        // start returns.
        controller = Robolectric.buildActivity(MainActivity::class.java, launch.setClassName(app, MainActivity::class.java.name)).setup()
    }

    /**
     * Called twice in one test, it builds a second activity over the preferences the first one
     * left.
     */
    private fun toDashboard() { start(true); waitFor("dashboard") { here == "dashboardFragment" } }

    /** The remote-config stand-in is one object for the whole run: its switches go back to off. */
    @After
    fun resetRemote() {
        Firebase.remoteConfig.setDefaultsAsync(mapOf("exit_dialog_enabled" to false, "notification_dialog_type" to 0))
    }

    // ---- one test per job ----

    @Test
    fun firstStartShowsSplashThenIntroAndAcceptingOpensDashboard() {
        start(false)
        // The splash is the first destination on a first start.
        assertEquals("splashFragment", here)
        waitFor("intro") { here == "introFragment" }
        // By the time the intro shows, FIRST_START has been stored as false.
        assertFalse(app.getSharedPreferences("settings_toolkit_av", 0).getBoolean("FIRST_START", true))
        val intro = activity.supportFragmentManager.findFragmentById(R.id.hostContainer)!!.childFragmentManager.primaryNavigationFragment as com.utils.antivirustoolkit.ui.intro.IntroFragment
        // Start on the intro needs the checkbox ticked; accepting stores ALREADY_AGREED_1.
        intro.binding.checkBox.isChecked = true
        intro.binding.startButton.performClick()
        waitFor("dashboard") { here == "dashboardFragment" }
        assertTrue(AppUtils.getBoolean(app, "ALREADY_AGREED_1"))
    }

    @Test
    fun laterStartOpensDashboardWithPolicyDialog() {
        toDashboard()
        val dialog = ShadowDialog.getLatestDialog()
        // A later start shows the policy dialog, found by its policy_agreement checkbox.
        assertTrue(dialog.isShowing && dialog.findViewById<CheckBox>(R.id.policy_agreement) != null)
    }

    @Test
    fun backOnDashboardWithDefaultsShowsPressAgainToast() {
        toDashboard()
        activity.onBackPressed()
        // With defaults the exit dialog is off, so the first back only warns and keeps the
        // activity.
        assertEquals("Click back button again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun startedSectionIntentOpensThatSection() {
        start(true, intent = Intent("WIFI_INFO")) // the widgets' intent
        waitFor("wifi screen") { here == "infoWifiFragment" }
    }

    @Test
    fun notificationPreDialogRequestsPermissionAndGrantStartsService() {
        start(true, mapOf("notification_dialog_type" to 1)) // pre-dialog A
        waitFor("dashboard") { here == "dashboardFragment" }
        // Records the request made during start so the pre-dialog's request can be told apart.
        val atStart = shadowOf(activity).lastRequestedPermission
        activity.openDashboard()
        // Reopens the dashboard and advances 1100 ms, after which the pre-dialog tagged
        // Notification_TYPE_A is expected.
        idle(1100)
        val pre = activity.supportFragmentManager.findFragmentByTag("Notification_TYPE_A") as DialogFragment
        pre.requireView().findViewById<android.view.View>(R.id.allowBtn).performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        assertNotSame(atStart, asked)
        // The request must use code 345 and ask only for POST_NOTIFICATIONS.
        assertEquals(345, asked.requestCode)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A granted result for code 345 must start NotificationService.
        activity.onRequestPermissionsResult(345, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(NotificationService::class.java.name, shadowOf(app).nextStartedService.component?.className)
    }

    // ---- the rules these rest on ----

    @Test
    fun policyOkIsEnabledByTheCheckboxAndStoresConsent() {
        toDashboard()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        val ok = dialog.findViewById<android.view.View>(R.id.okBtn)
        // OK stays disabled until the agreement box is ticked; pressing it stores consent and
        // dismisses the dialog.
        assertFalse(ok.isEnabled)
        dialog.findViewById<CheckBox>(R.id.policy_agreement).isChecked = true
        assertTrue(ok.isEnabled)
        ok.performClick()
        assertTrue(AppUtils.getBoolean(app, "ALREADY_AGREED_1"))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun laterStartAsksForStorageAccessOnce() {
        toDashboard()
        // Drains every intent started for a result and keeps the request codes of those that open
        // the all-files access settings.
        fun storageAsked() = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .filter { it.intent.action == Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION }.map { it.requestCode }.toList()
        // The first later start asks once, with code 123; a second activity asks no more, so the
        // request is remembered across launches.
        assertEquals(listOf(123), storageAsked())
        toDashboard()
        assertEquals(emptyList<Int>(), storageAsked())
    }

    @Test
    fun secondBackWithinTwoSecondsExitsButNotAfterThem() {
        toDashboard()
        activity.onBackPressed()
        // A back press 2.1 s after the first counts as a new first press; only the next one,
        // within two seconds, finishes the activity.
        idle(2100)
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun exitDialogOffersTheVisitedSectionWhenRemoteConfigEnablesIt() {
        start(true, mapOf("exit_dialog_enabled" to true))
        waitFor("dashboard") { here == "dashboardFragment" }
        // Setting the last shown screen to "Memory" selects the exit dialog's memory title.
        activity.viewModel.currentScreen.value = "Memory" // a section screen was shown
        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.exit_dialog_title_memory), dialog.findViewById<TextView>(R.id.textView400).text.toString())
    }

    @Test
    fun appShortcutRedeliveredOpensItsSectionOnce() {
        toDashboard()
        // The dashboard registers a dynamic shortcut with id SENSORS_CALIBRATION, whose intent is
        // re-delivered here.
        val shortcut = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.first { it.id == "SENSORS_CALIBRATION" }
        controller.pause().newIntent(shortcut.intent).resume() // as a device re-delivers it
        idle(100)
        assertEquals("sensorCalibrationFragment", here)
        nav.popBackStack()
        // A later resume with no new intent must not open the section again.
        controller.pause().resume()
        idle(100)
        assertEquals("dashboardFragment", here)
    }

    @Test
    fun onlyNotificationRequestCountsADenial() {
        toDashboard()
        val denied = intArrayOf(PackageManager.PERMISSION_DENIED)
        // A denial for code 123 leaves NOTIFICATION_PERMISSION_REQUESTED at 0; only one for code
        // 345 raises it to 1.
        activity.onRequestPermissionsResult(123, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), denied)
        assertEquals(0L, AppUtils.getLong(app, "NOTIFICATION_PERMISSION_REQUESTED"))
        activity.onRequestPermissionsResult(345, arrayOf(Manifest.permission.POST_NOTIFICATIONS), denied)
        assertEquals(1L, AppUtils.getLong(app, "NOTIFICATION_PERMISSION_REQUESTED"))
    }
}
