package com.utils.antivirustoolkit.ui.notifications

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The completion listener of BootReceiver's Remote
 * Config fetch after an app update. When the fetch succeeded and NotificationService is still
 * not running, it starts the service in the foreground with the broadcast's action, as
 * BootReceiver does on boot.
 */
class RemoteConfigFetchListener(
    val remoteConfig: FirebaseRemoteConfig,
    val receiver: BootReceiver,
    val context: Context,
    val intent: Intent?
) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        if (!task.isSuccessful) {
            Log.e("BootReceiver", "Remote config fetch failed", task.exception)
            return
        }
        if (BootReceiver.isNotificationServiceRunning(context)) return
        val serviceIntent = Intent(context, NotificationService::class.java)
        intent?.action?.let { serviceIntent.action = it }
        try {
            ContextCompat.startForegroundService(context, serviceIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
