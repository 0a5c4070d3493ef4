package com.utils.antivirustoolkit.ui.progress

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Test driver: MainActivity from the launcher on a later start, and the progress screen opened as openSection does. */
object ProgressScreens {
    val app: Context get() = RuntimeEnvironment.getApplication()
    fun prefs() = app.getSharedPreferences("settings_toolkit_av", Context.MODE_PRIVATE)

    /** FIRST_START false, policy agreed, storage and usage access granted (no demo mode); waits for the dashboard. */
    fun start(): MainActivity {
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        prefs().edit().putBoolean("FIRST_START", false).putBoolean("ALREADY_AGREED_1", true).commit()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, MainActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle { nav(activity).currentDestination?.id == R.id.dashboardFragment }
        return activity
    }

    fun nav(activity: MainActivity) = Navigation.findNavController(activity, R.id.hostContainer)
    fun current(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.hostContainer)?.childFragmentManager?.primaryNavigationFragment

    /** The progress screen with [type], as openSection opens it; returns the screen it hands on to. */
    fun open(activity: MainActivity, type: String): Fragment? {
        nav(activity).navigate(R.id.progressFragment, Bundle().apply { putString("type", type) })
        settle { nav(activity).currentDestination?.id != R.id.progressFragment && current(activity)?.isResumed == true }
        return current(activity)
    }

    /** Runs the main looper 100 ms of its clock a round (a moment for other threads) until [done]; at most [rounds]. */
    fun settle(rounds: Int = 150, done: () -> Boolean): Boolean {
        repeat(rounds) {
            if (done()) return true
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return done()
    }
}
