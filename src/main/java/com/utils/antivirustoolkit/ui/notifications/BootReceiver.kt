/*
 * Makes sure NotificationService is running after a broadcast. For package-replaced actions it
 * sets up Firebase and fetches and activates Remote Config first. It hands the result, together
 * with this receiver, the context and the intent, to RemoteConfigFetchListener, and sends failures
 * to ListenerAdapter. For any other action it starts the service in the foreground directly. Both
 * branches skip the work when isNotificationServiceRunning finds the service already running.
 */
package com.utils.antivirustoolkit.ui.notifications

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import listeners.ListenerAdapter

class BootReceiver : BroadcastReceiver() {
    private val logTag = "BootReceiver"

    companion object {
        const val defaultValue = 0
        /**
         * Compares the class name of each running service with NotificationService. Int.MAX_VALUE
         * removes the limit on how many services are returned.
         */
        fun isNotificationServiceRunning(context: Context): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if (NotificationService::class.java.name == service.service.className) {
                    return true // Service is running
                }
            }
            return false // Service is not running
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context leaves nothing to start the service with, so the broadcast is ignored.
        if (context == null) return

        val startOnBoot = intent?.action
        val action = intent?.action
        if (
            (action == Intent.ACTION_MY_PACKAGE_REPLACED || action == Intent.ACTION_PACKAGE_REPLACED) &&
            !isNotificationServiceRunning(context)
        ) {
            // Ensure Firebase is initialized
            try {
                // getInstance throws IllegalStateException when the default app does not exist.
                // Initializing it in the catch lets FirebaseRemoteConfig.getInstance below
                // succeed.
                FirebaseApp.getInstance()
            } catch (e: IllegalStateException) {
                Log.e(logTag, "Firebase not initialized. Initializing now.")
                FirebaseApp.initializeApp(context)
            }

            try {
                // Fetch remote config
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                val configSettings = remoteConfigSettings {
                    minimumFetchIntervalInSeconds = 604800 // 1 week
                }
                remoteConfig.setConfigSettingsAsync(configSettings)

                // The result arrives later on the task's listeners. The intent is passed along so
                // the follow-up work still knows which broadcast caused it.
                remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(RemoteConfigFetchListener(remoteConfig, this, context, intent))
                    .addOnFailureListener(ListenerAdapter(this, 7))

            } catch (e: Exception) {
                // Handle exceptions
                e.printStackTrace()
            }
        } else {
            // Start the service only if it's not running already
            if (!isNotificationServiceRunning(context)) {
                val serviceIntent = Intent(context, NotificationService::class.java)
                // Forwards the broadcast's action so the service can tell why it was started. With
                // a null intent, the action stays unset.
                intent?.action?.let { action ->                    // Pass action if needed
                    serviceIntent.action = action
                }
                try {
                    // Exceptions thrown while starting the service are printed rather than
                    // crashing the receiver.
                    ContextCompat.startForegroundService(context, serviceIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
