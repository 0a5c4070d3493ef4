/*
 * Shows mobile-data connection state, total mobile traffic and download and upload rates on each
 * widget instance. On every update broadcast, onUpdate reads the mobile byte counters from
 * TrafficStats. It compares them with the previous sample held in CellularWidgetCounters, formats
 * the rates through WifiWidgetCounters.bytesToMbps, and pushes a freshly built RemoteViews for
 * each id. Tapping the status title opens MainActivity. After the loop, scheduleUpdate queues the
 * next broadcast one updateInterval later, and a removal does the same while instances remain.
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
import android.widget.RemoteViews

import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainActivity

import java.time.Duration
import java.time.ZonedDateTime

import util.WifiWidgetCounters

import cellular.CellularWidgetCounters

import sections.SectionType

/**
 * Shows mobile-data state, usage and speeds. Counters persist in CellularWidgetCounters statics between
 * broadcasts for as long as the process lives.
 */
class CelluarWidget : AppWidgetProvider() {
    override fun onEnabled(context: Context) {
    }

    override fun onDisabled(context: Context) {
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Re-arms refreshes for the remaining instances. With none left, no new alarm is set.
        scheduleUpdate(context)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (id in appWidgetIds) {
            // A new RemoteViews per id carries the full set of texts and the click handler,
            // because updateAppWidget replaces the instance's views.
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_traffic_cell)
            val connectivityManager =
                context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val networkInfo = connectivityManager!!.getNetworkInfo(0)
            val status = if (networkInfo != null && networkInfo.isConnected) "Connected" else "Disconnected"
            remoteViews.setTextViewText(R.id.status, status)
            // These counters are cumulative since boot, so rates come from the difference between
            // two samples.
            val rxBytes = TrafficStats.getMobileRxBytes()
            val txBytes = TrafficStats.getMobileTxBytes()
            // Speeds (Mbit/s) are derived from the byte delta since the previous refresh, one
            // interval earlier; only the first id measures, the others show the same figures.
            if (CellularWidgetCounters.lastRxBytes != 0L && id == appWidgetIds[0]) {
                // Example: a rise of 5,242,880 bytes is 5 MiB, and dividing by 0.125 gives 40.
                // Over the 5-second interval that is 8.0, which goes to bytesToMbps. A stored
                // value of 0 means there is no earlier sample, so the previous speed is kept.
                CellularWidgetCounters.downloadSpeed =
                    WifiWidgetCounters.bytesToMbps((rxBytes - CellularWidgetCounters.lastRxBytes) / 1024.0 / 1024.0 / 0.125 / updateInterval.seconds)
            }
            if (CellularWidgetCounters.lastTxBytes != 0L && id == appWidgetIds[0]) {
                CellularWidgetCounters.uploadSpeed =
                    WifiWidgetCounters.bytesToMbps((txBytes - CellularWidgetCounters.lastTxBytes) / 1024.0 / 1024.0 / 0.125 / updateInterval.seconds)
            }
            // Example: 1,610,612,736 bytes gives 1.5, displayed as "Usage: 1.5Gb". String.format
            // uses the default locale, so the decimal separator can be a comma.
            CellularWidgetCounters.usageGb = (rxBytes + txBytes) / 1024f / 1024f / 1024f
            remoteViews.setTextViewText(
                R.id.usage,
                "Usage: " + String.format("%.1f", CellularWidgetCounters.usageGb) + "Gb"
            )
            // The sample is stored after the rates are computed, so the next pass measures the
            // change since now. Later ids in the same pass overwrite it with nearly the same
            // value.
            CellularWidgetCounters.lastRxBytes = rxBytes
            CellularWidgetCounters.lastTxBytes = txBytes
            // Every id shows the speeds currently held in the counters, including values left over
            // from an earlier pass.
            remoteViews.setTextViewText(R.id.speedDownload, CellularWidgetCounters.downloadSpeed.toString())
            remoteViews.setTextViewText(R.id.speedUpload, CellularWidgetCounters.uploadSpeed.toString())
            val action = Intent(context, MainActivity::class.java)
            val section = SectionType.JUNK
            action.action = "WIFI_INFO"
            // Every id and every refresh build an equal intent with request code 0, so they share
            // one PendingIntent. It opens MainActivity with action WIFI_INFO.
            remoteViews.setOnClickPendingIntent(
                R.id.statusTitle,
                PendingIntent.getActivity(context, 0, action, PendingIntent.FLAG_IMMUTABLE)
            )
            // Replaces the instance's views with the ones built above.
            appWidgetManager.updateAppWidget(id, remoteViews)
        }
        // Arming runs once per broadcast, after all ids are drawn.
        scheduleUpdate(context)
    }

    companion object {
        @JvmField
        val updateInterval: Duration = Duration.ofSeconds(5L)

        // Schedules the next refresh broadcast while any instance of this widget exists
        @JvmStatic
        fun scheduleUpdate(context: Context) {
            // Without placed instances, nothing is scheduled and refreshing stops.
            if (AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(ComponentName(context, CelluarWidget::class.java)).size == 0
            ) {
                return
            }
            // The target is the current wall-clock time plus 5 seconds. RTC_WAKEUP wakes the
            // device, but set() allows the system to deliver late.
            val time = ZonedDateTime.now().plus(updateInterval)
            val intent = Intent(context, CelluarWidget::class.java)
            intent.setAction("android.appwidget.action.APPWIDGET_UPDATE")
            intent.putExtra(
                "appWidgetIds",
                AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(ComponentName(context, CelluarWidget::class.java))
            )
            // FLAG_CANCEL_CURRENT cancels an earlier PendingIntent with this request code and an
            // equal intent, so a refresh armed before this one cannot also fire.
            val broadcast = PendingIntent.getBroadcast(
                context,
                666037640,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                time.toInstant().toEpochMilli(),
                broadcast
            )
        }
    }
}
