package autostart

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import startup.AutoStartIntents

/**
 * Looks for the device maker's auto-start settings screen among [AutoStartIntents.intents].
 * Devices without such a screen do not hold apps back from starting on their own.
 */
class AutostartChecker(val context: Context, val kind: Int) {

    /** The vendor screens found on this device by the last [isAutostartEnabled] call. */
    val entries = ArrayList<Intent>()

    /**
     * True when the device has no vendor auto-start screen, so nothing needs enabling; false when
     * such a screen exists and the user is to be sent there.
     */
    fun isAutostartEnabled(): Boolean {
        for (intent in AutoStartIntents.intents) {
            intent as Intent
            if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                entries.add(intent)
            }
        }
        return entries.isEmpty()
    }

    /** Opens the first vendor auto-start screen that starts. */
    fun openSettings() {
        for (intent in entries) {
            try {
                context.startActivity(Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
