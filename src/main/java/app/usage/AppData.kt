/*
 * Bundles one app's details with mutable maps keyed by UsagePeriod, which the scanner fills in
 * place after the object is built.
 */
package app.usage

import android.app.usage.StorageStats
import android.app.usage.UsageStats
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable

/**
 * Only appName has no default, so it must always be passed.
 */
data class AppData(
    val appInfo: ApplicationInfo? = null,
    val appName: String?,
    val appIcon: Drawable? = null,
    val packageName: String? = null,
    val appPermissionsMap: MutableMap<String, Boolean> = mutableMapOf(), //Determine if the permission is granted or not
    val timeUsage: MutableMap<UsagePeriod, UsageStats?> = mutableMapOf(),
    val networkUsage: MutableMap<UsagePeriod, NetworkUsage?> = mutableMapOf(),
    val storageStats: StorageStats? = null,
    val appType: String? = null
)
