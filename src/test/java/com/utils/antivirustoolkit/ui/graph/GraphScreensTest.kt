package com.utils.antivirustoolkit.ui.graph

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import app.junk.JunkScanner
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.junk.JunkFragment
import com.utils.antivirustoolkit.ui.progress.ProgressScreens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Every screen the navigation graph names opens, with its arguments, without a missing resource. */
@RunWith(RobolectricTestRunner::class)
class GraphScreensTest {
    @Test
    fun everyDestinationOpens() {
        // A scan of an earlier test's (now gone) main looper never ended: this test's junk screen scans anew.
        JunkScanner.scanning = false
        val activity = ProgressScreens.start()
        val nav = ProgressScreens.nav(activity)
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.notes"; applicationInfo = ApplicationInfo().apply { packageName = "com.example.notes" }
        })
        shadowOf(activity.packageManager).setApplicationIcon("com.example.notes", ColorDrawable(0))
        val failed = ArrayList<String>()
        for (destination in nav.graph.toList().filter { it !is NavGraph && it.id != R.id.splashFragment }) {
            val name = activity.resources.getResourceEntryName(destination.id)
            val args = Bundle().apply {
                putString("type", if (destination.id == R.id.junkDetailsFragment) "CACHE" else "DEVICE_INFO")
                putBoolean("forceShowAd", false); putBoolean("showPolicy", false)
                putString("section", "IMAGES"); putString("package", "com.example.notes")
            }
            try {
                nav.navigate(destination.id, args, NavOptions.Builder().setPopUpTo(R.id.dashboardFragment, false).build())
                ProgressScreens.settle(rounds = 4) { false }
                val screen = ProgressScreens.current(activity)
                // The junk details screen shows a group of the scan's result: let the junk scan finish first.
                if (screen is JunkFragment) ProgressScreens.settle { screen.mainViewModel.junkGroups.value != null }
                if (screen?.view == null) failed += "$name: no view"
            } catch (e: Throwable) {
                failed += "$name: $e"
            }
        }
        assertEquals(emptyList<String>(), failed)
    }
}
