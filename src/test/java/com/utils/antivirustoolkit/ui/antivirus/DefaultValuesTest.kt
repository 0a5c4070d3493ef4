package com.utils.antivirustoolkit.ui.antivirus

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultValuesTest {
    /**
     * The scanned apps are the installed ones other than this app. Safe: not debuggable, and a
     * system app or one with an installer; the scan gives the percent of safe apps.
     */
    @Test
    fun isAppSafeRulesAndSafePercent() {
        val app = RuntimeEnvironment.getApplication()
        val pm = shadowOf(app.packageManager)
        mapOf(
            "sys" to ApplicationInfo.FLAG_SYSTEM,
            "sys.debug" to (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_DEBUGGABLE),
            "store" to 0,
            "sideloaded" to 0,
        ).forEach { (name, bits) ->
            pm.installPackage(PackageInfo().apply {
                packageName = name
                applicationInfo = ApplicationInfo().apply { packageName = name; flags = bits }
            })
        }
        @Suppress("DEPRECATION") app.packageManager.setInstallerPackageName("store", "com.android.vending")
        DefaultValues.loadInstalledApps(app)
        val safe = DefaultValues.items.associate { it.packageName to it.isAppSafe() }
        assertEquals(mapOf("sys" to true, "sys.debug" to false, "store" to true, "sideloaded" to false), safe)
        assertEquals(50f, runBlocking { scanStart() })
    }
}
