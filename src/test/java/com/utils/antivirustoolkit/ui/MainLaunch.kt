package com.utils.antivirustoolkit.ui

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SectionAdapter
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.dashboard.DashboardFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Test driver: MainActivity started from the launcher on a later start, as the graph takes it. */
object MainLaunch {
    val app: Context get() = RuntimeEnvironment.getApplication()
    fun prefs() = app.getSharedPreferences("settings_toolkit_av", Context.MODE_PRIVATE)

    /** FIRST_START false, [agreed] the policy; [granted]: storage and usage access (no demo mode). */
    fun start(agreed: Boolean = true, granted: Boolean = false, vararg flags: Pair<String, Boolean>): ActivityController<MainActivity> {
        ShadowEnvironment.addExternalDir("storage")
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            shadowOf(app.getSystemService(AppOpsManager::class.java))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        }
        prefs().edit().putBoolean("FIRST_START", false).putBoolean("ALREADY_AGREED_1", agreed)
            .apply { flags.forEach { putBoolean(it.first, it.second) } }.commit()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, MainActivity::class.java.name)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        settle { dashboard(controller.get())?.viewModel?.sensorsLiveData?.value?.isNotEmpty() == true &&
            (cards(controller.get())?.adapter?.itemCount ?: 0) > 0 }
        return controller
    }

    fun nav(a: MainActivity) = Navigation.findNavController(a, R.id.hostContainer)
    fun dest(a: MainActivity) = nav(a).currentDestination?.id?.let { a.resources.getResourceEntryName(it) }
    fun dashboard(a: MainActivity) = a.supportFragmentManager.primaryNavigationFragment
        ?.childFragmentManager?.fragments?.firstOrNull { it is DashboardFragment && it.isResumed } as DashboardFragment?
    fun cards(a: MainActivity) = a.findViewById<RecyclerView?>(R.id.dashboardRecycler)

    /** The card of [section], laid out and bound. */
    fun card(a: MainActivity, section: String): View {
        val recycler = cards(a)!!
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 6000)
        val position = (recycler.adapter as SectionAdapter).items.indexOfFirst { it.section == section }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Runs the main looper 250 ms of its clock a round, giving Room's threads a moment, until [done] (at most [rounds]). */
    fun settle(rounds: Int = 40, done: () -> Boolean = { false }) {
        repeat(rounds) {
            if (done()) return
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }
}
