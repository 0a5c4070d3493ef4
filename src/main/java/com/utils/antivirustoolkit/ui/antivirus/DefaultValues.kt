package com.utils.antivirustoolkit.ui.antivirus

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/** The apps the antivirus scan checks: the installed apps other than this one. */
object DefaultValues {
    var items: List<InstalledApp> = emptyList()

    fun loadInstalledApps(context: Context) {
        val pm = context.packageManager
        items = pm.getInstalledApplications(0)
            .filter { it.packageName != context.packageName }
            .map { InstalledApp(pm, it) }
    }
}

/** One installed app, as the scan sees it. */
class InstalledApp(private val pm: PackageManager, val info: ApplicationInfo) {
    val packageName: String get() = info.packageName
    val label: String get() = pm.getApplicationLabel(info).toString()

    /**
     * Safe when the app is not debuggable and is either part of the system or was installed by an
     * installer (a store) rather than side-loaded.
     */
    @Suppress("DEPRECATION")
    fun isAppSafe(): Boolean {
        if (info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) return false
        if (info.flags and ApplicationInfo.FLAG_SYSTEM != 0) return true
        return try {
            pm.getInstallerPackageName(info.packageName) != null
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
