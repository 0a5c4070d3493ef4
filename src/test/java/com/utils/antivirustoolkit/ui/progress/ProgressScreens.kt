package com.utils.antivirustoolkit.ui.progress

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.Navigation
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Test driver: MainActivity from the launcher, the progress screen opened as openSection does. */
object ProgressScreens {
    val app: Context get() = RuntimeEnvironment.getApplication()
    fun prefs() = app.getSharedPreferences("settings_toolkit_av", Context.MODE_PRIVATE)

    /** Later start (FIRST_START false), policy agreed, storage/usage access granted; on the dashboard. */
    fun start(): MainActivity {
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        prefs().edit().putBoolean("FIRST_START", false).putBoolean("ALREADY_AGREED_1", true).commit()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, MainActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle { nav(activity).currentDestination?.id == R.id.dashboardFragment }
        return activity
    }

    fun nav(activity: MainActivity) = Navigation.findNavController(activity, R.id.hostContainer)
    fun current(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.hostContainer)?.childFragmentManager?.primaryNavigationFragment

    /** Opens the progress screen with [type]; returns the screen it hands on to. */
    fun open(activity: MainActivity, type: String): Any? {
        nav(activity).navigate(R.id.progressFragment, Bundle().apply { putString("type", type) })
        settle { nav(activity).currentDestination?.id != R.id.progressFragment && current(activity)?.isResumed == true }
        return current(activity)
    }

    /** Runs the main looper 100 ms a round (10 ms real for other threads) until [done], at most [rounds]. */
    fun settle(rounds: Int = 150, done: () -> Boolean): Boolean {
        repeat(rounds) {
            if (done()) return true
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return done()
    }
}
