/*
 * Shows Wi-Fi signal, connection status, total traffic and download and upload rates on each
 * widget instance. On each update broadcast, onUpdate reads the Wi-Fi signal and the total byte
 * counters from TrafficStats. It derives rates from the previous sample stored in
 * WifiWidgetCounters and pushes a new RemoteViews for each id. It then calls scheduleUpdate, which
 * queues the next broadcast one updateInterval later for as long as instances exist. Tapping the
 * status title opens MainActivity.
 */
package com.utils.antivirustoolkit.widgets

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.TrafficStats
import android.net.wifi.WifiManager
import android.widget.RemoteViews

import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainActivity

import java.time.Duration
import java.time.ZonedDateTime

import util.WifiWidgetCounters

import sections.SectionType

/**
 * Shows Wi-Fi signal, connection status, usage and speeds. Counters persist in WifiWidgetCounters
 * statics between refreshes.
 */
class WifiWidget : AppWidgetProvider() {

    override fun onEnabled(context: Context) {}

    override fun onDisabled(context: Context) {}

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Re-arms refreshes for the remaining instances. Once none are placed, scheduleUpdate
        // returns and the cycle ends.
        scheduleUpdate(context)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        appWidgetIds.forEach { appWidgetId ->
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_traffic)
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            val signalStrength: String

            // calculateSignalLevel with 5 levels returns 0 to 4. Adding 1 maps level 4 to 5, shown
            // as "100%", and maps level 0 to 1, which falls to "0%".
            val signalLevel = WifiManager.calculateSignalLevel(wifiInfo.rssi, 5)
            val connectivityManager =
                context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A null NetworkInfo or a disconnected network both display "Disconnected".
            val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val status = if (networkInfo != null && networkInfo.isConnected) "Connected" else "Disconnected"
            signalStrength = when (signalLevel + 1) {
                5 -> "100%"
                4 -> "75%"
                3 -> "50%"
                2 -> "30%"
                else -> "0%"
            }

            remoteViews.setTextViewText(R.id.signal, "Signal: $signalStrength")
            remoteViews.setTextViewText(R.id.status, status)

            // These are cumulative counters across all interfaces since boot. Usage is their sum,
            // and the rates are their change between samples.
            val currentRxBytes = TrafficStats.getTotalRxBytes()
            val currentTxBytes = TrafficStats.getTotalTxBytes()

            // Speeds (Mbit/s) are derived from the byte delta since the previous refresh, one
            // interval earlier; only the first id measures, the others show the same figures.
            if (WifiWidgetCounters.lastRxBytes != 0L && appWidgetId == appWidgetIds[0]) {
                // Example: a rise of 5,242,880 bytes is 5 MiB, and dividing by 0.125 gives 40.
                // Divided by the 5-second interval that is 8.0, which goes to bytesToMbps. A
                // stored 0 means no earlier sample, so the previous speed stays.
                WifiWidgetCounters.downloadSpeed = WifiWidgetCounters.bytesToMbps((currentRxBytes - WifiWidgetCounters.lastRxBytes) / 1024.0 / 1024.0 / 0.125 / updateInterval.seconds)
            }

            if (WifiWidgetCounters.lastTxBytes != 0L && appWidgetId == appWidgetIds[0]) {
                WifiWidgetCounters.uploadSpeed = WifiWidgetCounters.bytesToMbps((currentTxBytes - WifiWidgetCounters.lastTxBytes) / 1024.0 / 1024.0 / 0.125 / updateInterval.seconds)
            }

            // Example: 1,610,612,736 bytes gives 1.5, displayed as "Usage: 1.5Gb". The format
            // follows the default locale's decimal separator.
            WifiWidgetCounters.usageGb = (currentRxBytes + currentTxBytes) / 1024f / 1024f / 1024f
            remoteViews.setTextViewText(R.id.usage, "Usage: ${String.format("%.1f", WifiWidgetCounters.usageGb)}Gb")

            // The sample is stored after the rates are computed, so the next refresh measures the
            // change since now. Each later id in the same pass overwrites it with nearly the same
            // value.
            WifiWidgetCounters.lastRxBytes = currentRxBytes
            WifiWidgetCounters.lastTxBytes = currentTxBytes

            // All ids show the speeds the counters hold right now, which may be from an earlier
            // pass.
            remoteViews.setTextViewText(R.id.speedDownload, "${WifiWidgetCounters.downloadSpeed}")
            remoteViews.setTextViewText(R.id.speedUpload, "${WifiWidgetCounters.uploadSpeed}")

            val intent = Intent(context, MainActivity::class.java)
            val section = SectionType.JUNK
            intent.action = "WIFI_INFO"

            // Request code 0 with an equal intent yields the same PendingIntent for every id. It
            // opens MainActivity with action WIFI_INFO.
            val pendingIntent = PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            remoteViews.setOnClickPendingIntent(R.id.statusTitle, pendingIntent)

            // Replaces the instance's views with the texts and click handler built above.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }

        // Arming follows the loop, so one alarm serves every id in the broadcast.
        scheduleUpdate(context)
    }

    companion object {
        @JvmField
        val updateInterval: Duration = Duration.ofSeconds(5L)

        // Schedules the next refresh broadcast while any instance of this widget exists
        @JvmStatic
        fun scheduleUpdate(context: Context) {
            // No placed instances means no alarm, which ends the refresh chain.
            if (AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(ComponentName(context, WifiWidget::class.java)).size == 0
            ) {
                return
            }
            // The target is the current wall-clock time plus 5 seconds. RTC_WAKEUP wakes the
            // device, but set() lets the system deliver late.
            val time = ZonedDateTime.now().plus(updateInterval)
            val intent = Intent(context, WifiWidget::class.java)
            intent.setAction("android.appwidget.action.APPWIDGET_UPDATE")
            // This action and extra make AppWidgetProvider dispatch the broadcast into onUpdate
            // with these ids.
            intent.putExtra(
                "appWidgetIds",
                AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(ComponentName(context, WifiWidget::class.java))
            )
            // FLAG_CANCEL_CURRENT cancels an earlier PendingIntent with this request code and an
            // equal intent, so a previously armed refresh cannot also fire.
            val broadcast = PendingIntent.getBroadcast(
                context, 556444249, intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                time.toInstant().toEpochMilli(),
                broadcast
            )
        }
    }
}
