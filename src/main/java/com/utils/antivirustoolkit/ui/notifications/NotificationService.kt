/*
 * Keeps a sticky foreground notification showing memory use. onCreate registers the low-importance
 * channel. Each start command then recomputes the figure in statusInfo, turns it into a
 * NotificationCompat notification in buildNotification, and posts it with startForeground under
 * the fixed NOTIFICATION_ID. Repeated starts therefore update one notification rather than adding
 * new ones.
 */
package com.utils.antivirustoolkit.ui.notifications

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.notification.NotificationInfo
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainActivity

/**
 * Foreground service holding the ongoing status notification (memory in use, as a progress
 * bar). Started by BootReceiver on boot or after an update, and by MainActivity. Tapping the
 * notification opens MainActivity with the extra "notificationId", which MainActivity cancels.
 */
class NotificationService : Service() {

    /**
     * The service is only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel must exist before startForeground posts to it. Creating a channel with an
        // existing id again does not add a second one.
        manager.createNotificationChannel(
            NotificationChannel(
                CHANNEL_ID,
                getString(R.string.notification_status_channel),
                NotificationManager.IMPORTANCE_LOW
            )
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A service launched through startForegroundService must call startForeground promptly, so
        // this runs on every start, and each start refreshes the percentage.
        startForeground(NOTIFICATION_ID, buildNotification(statusInfo()))
        // START_STICKY has the system recreate the service after killing it, possibly with a null
        // intent, which this method does not read.
        return START_STICKY
    }

    /** The device status shown: the share of memory in use. */
    private fun statusInfo(): NotificationInfo {
        val memoryInfo = ActivityManager.MemoryInfo()
        (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        // The multiply happens before the divide, in Long, so integer division does not round to
        // zero; for example, 8 GiB total and 2 GiB available give 6 GiB times 100 over 8, which is
        // 75. A zero total yields 0 instead of dividing by zero.
        val used = if (memoryInfo.totalMem > 0)
            ((memoryInfo.totalMem - memoryInfo.availMem) * 100 / memoryInfo.totalMem).toInt() else 0
        // CLEAR_TOP brings an existing MainActivity forward and clears the activities above it;
        // NEW_TASK is needed to start an activity from a service context.
        val intent = Intent(this, MainActivity::class.java)
            .putExtra("notificationId", NOTIFICATION_ID)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // used is shown as the progress out of a maximum of 100, beside the same figure in the
        // text.
        return NotificationInfo(
            getString(R.string.notification_status_title),
            "Memory used: $used%",
            intent,
            used,
            100,
            NotificationCompat.FLAG_ONGOING_EVENT,
            channel = CHANNEL_ID
        )
    }

    /**
     * A null channel falls back to CHANNEL_ID, the channel created in onCreate.
     */
    private fun buildNotification(info: NotificationInfo) =
        NotificationCompat.Builder(this, info.channel ?: CHANNEL_ID)
            .setSmallIcon(info.iconResId)
            .setContentTitle(info.title)
            .setContentText(info.text)
            .setSubText(info.subtext)
            .setProgress(info.maxProgress, info.progress, false)
            .setOngoing(info.flags and NotificationCompat.FLAG_ONGOING_EVENT != 0)
            .setOnlyAlertOnce(true)
            .setContentIntent(
                info.intent?.let {
                    // The fixed request code makes each rebuild reuse the same PendingIntent, and
                    // UPDATE_CURRENT refreshes its extras. Newer Android versions require a
                    // mutability flag.
                    PendingIntent.getActivity(
                        this, NOTIFICATION_ID, it,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                }
            )
            .build()

    companion object {
        const val CHANNEL_ID = "device_status"
        // MainActivity receives this id as the "notificationId" extra.
        const val NOTIFICATION_ID = 1001
    }
}
