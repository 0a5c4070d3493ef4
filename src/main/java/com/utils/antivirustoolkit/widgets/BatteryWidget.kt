/*
 * Refreshes the second battery widget type on the same self-re-arming cycle. onUpdate walks the
 * ids with an index loop and polls a BatteryPoller built around a WidgetUpdateTask for each one.
 * It then calls scheduleUpdate, which queues an update broadcast for all current instances after
 * updateInterval. Removing instances also calls scheduleUpdate, so the chain continues only while
 * some remain.
 */
package com.utils.antivirustoolkit.widgets

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import battery.BatteryPoller

import java.time.Duration
import java.time.ZonedDateTime

import widgetupdate.WidgetUpdateTask

class BatteryWidget : AppWidgetProvider() {
    @JvmField
    var updater: BatteryPoller? = null

    override fun onEnabled(context: Context) {
    }

    override fun onDisabled(context: Context) {
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Keeps refreshes going for the instances left after a removal. When none are left,
        // scheduleUpdate stops at its empty check.
        scheduleUpdate(context)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val widgetIds = appWidgetIds
        val length = widgetIds.size
        var index = 0
        while (index < length) {
            val widgetId = widgetIds[index]
            // One poller per widget id, so each instance is drawn by its own update task.
            if (this.updater?.task?.appWidgetId != widgetId) {
                // This task gets 1 as its last argument, where BatteryTimeWidget passes 0.
                this.updater = BatteryPoller(context.getApplicationContext(), WidgetUpdateTask(context, appWidgetManager, widgetId, 1))
            }
            // updater is copied into a local because a mutable property cannot be smart-cast.
            // After the assignment above it is non-null, so poll runs for every id.
            val batteryPoller = this.updater
            if (batteryPoller != null) {
                batteryPoller.poll()
            }
            index++
        }
        scheduleUpdate(context)
    }

    companion object {
        @JvmField
        val updateInterval: Duration = Duration.ofSeconds(5)

        // Schedules the next refresh broadcast while any instance of this widget exists
        @JvmStatic
        fun scheduleUpdate(context: Context) {
            val appWidgetIds = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, BatteryWidget::class.java))
            // An empty id list means no widget of this type exists, so the chain ends here.
            if (appWidgetIds.size == 0) {
                return
            }
            // With updateInterval at 5 seconds, the target is the current wall-clock time plus
            // 5000 ms.
            val time = ZonedDateTime.now().plus(updateInterval)
            val intent = android.content.Intent(context, BatteryWidget::class.java)
                .setAction("android.appwidget.action.APPWIDGET_UPDATE")
                .putExtra(
                    "appWidgetIds",
                    AppWidgetManager.getInstance(context)
                        .getAppWidgetIds(ComponentName(context, BatteryWidget::class.java))
                )
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with this request code and an
            // equal intent. An alarm armed earlier then cannot deliver alongside the new one.
            val broadcast = PendingIntent.getBroadcast(context, 2010323473, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
            // The alarm fires once. The onUpdate it triggers arms the next one.
            val service = context.getSystemService(Context.ALARM_SERVICE)
            (service as AlarmManager).set(0, time.toInstant().toEpochMilli(), broadcast)
        }
    }
}
