/*
 * Sends boot and package-replaced broadcasts to the app's own package, runs the main looper so
 * receivers execute, and reads the next service start recorded by the shadow application. For
 * boot, the started NotificationService is built and its start command run. The test then checks
 * the foreground notification: its channel is CHANNEL_ID, that channel is registered, and its
 * content intent carries the notification id as notificationId.
 */
package com.utils.antivirustoolkit.ui.notifications

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BootReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun broadcast(action: String): Intent? {
        // setPackage restricts delivery to this app's receivers.
        app.sendBroadcast(Intent(action).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        // Null when no receiver started a service; each call consumes one recorded start.
        return shadowOf(app).nextStartedService
    }

    /** Boot starts the service; it posts the status notification, whose tap carries notificationId. */
    @Test
    fun bootStartsServiceThatPostsItsNotification() {
        val started = broadcast(Intent.ACTION_BOOT_COMPLETED)!!
        assertEquals(NotificationService::class.java.name, started.component?.className)
        // startCommand(0, 1) passes flags 0 and start id 1, running onStartCommand as the system
        // would after startService.
        val service = Robolectric.buildService(NotificationService::class.java, started).create().startCommand(0, 1).get()
        val id = shadowOf(service).lastForegroundNotificationId
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)
        assertEquals(NotificationService.CHANNEL_ID, notification.channelId)
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(notification.channelId))
        // -1 is the default, so a missing notificationId extra cannot match the posted id.
        assertEquals(id, shadowOf(notification.contentIntent).savedIntent.getIntExtra("notificationId", -1))
    }

    /** After an update the start waits for the remote config fetch; a failed fetch starts nothing. */
    @Test
    fun updateWithFailedConfigFetchStartsNothing() {
        // The shadow application is expected to record no service start after the update
        // broadcast.
        assertNull(broadcast(Intent.ACTION_MY_PACKAGE_REPLACED))
    }
}
