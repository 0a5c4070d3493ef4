/*
 * Keeps battery widgets refreshing through an alarm that re-arms itself. Each update broadcast
 * reaches onUpdate. onUpdate gives each listed id to a BatteryPoller that wraps a
 * WidgetUpdateTask, polls it, and then calls scheduleUpdate. scheduleUpdate sets one alarm that
 * sends the same update broadcast, with the current ids, after updateInterval. The cycle therefore
 * runs for as long as at least one instance is placed.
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

class BatteryTimeWidget : AppWidgetProvider() {
    @JvmField
    var updater: BatteryPoller? = null

    override fun onEnabled(context: Context) {
    }

    override fun onDisabled(context: Context) {
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Re-arms the refresh for the instances that remain. Once the last one is removed,
        // scheduleUpdate returns early and sets no further alarm.
        scheduleUpdate(context)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (id in appWidgetIds) {
            // One poller per widget id, so each instance is drawn by its own update task.
            if (updater?.task?.appWidgetId != id) {
                // The last WidgetUpdateTask argument is 0 here and 1 in BatteryWidget. The rest of
                // the update path is the same.
                updater = BatteryPoller(context.applicationContext, WidgetUpdateTask(context, appWidgetManager, id, 0))
            }
            updater?.poll()
        }
        scheduleUpdate(context)
    }

    companion object {
        @JvmField
        val updateInterval: Duration = Duration.ofSeconds(5L)

        // Schedules the next refresh broadcast while any instance of this widget exists
        @JvmStatic
        fun scheduleUpdate(context: Context) {
            // With no placed instances there is nothing to refresh, so no alarm is set.
            if (AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(ComponentName(context, BatteryTimeWidget::class.java)).size == 0
            ) {
                return
            }
            // For example, an alarm armed at 12:00:00 targets 12:00:05. RTC_WAKEUP uses wall-clock
            // time and wakes the device, although the system may deliver a set() alarm later.
            val time = ZonedDateTime.now().plus(updateInterval)
            // The explicit component, the APPWIDGET_UPDATE action and the "appWidgetIds" extra let
            // AppWidgetProvider route the broadcast back into onUpdate with these ids.
            val intent = Intent(context, BatteryTimeWidget::class.java)
                .setAction("android.appwidget.action.APPWIDGET_UPDATE")
                .putExtra(
                    "appWidgetIds",
                    AppWidgetManager.getInstance(context)
                        .getAppWidgetIds(ComponentName(context, BatteryTimeWidget::class.java))
                )
            // FLAG_CANCEL_CURRENT cancels an earlier PendingIntent with the same request code and
            // an equal intent (extras are not compared). A refresh armed before this one therefore
            // cannot fire alongside it.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                228039870,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                time.toInstant().toEpochMilli(),
                pendingIntent
            )
        }
    }
}
