/*
 * Runs CPU widgets on a fast alarm cycle. Each update broadcast hands every id to
 * CpuWidgetRenderer.updateWidget, which builds that instance's views. scheduleUpdate then sends
 * the update broadcast again, with the current ids, after updateInterval. It stops arming once no
 * instance is placed. Removing an instance also re-arms, so the remaining instances keep
 * refreshing.
 */
package com.utils.antivirustoolkit.widgets

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import java.time.Duration
import java.time.ZonedDateTime

import widgetupdate.CpuWidgetRenderer

/**
 * CPU widget. All view building is delegated to CpuWidgetRenderer.updateWidget for each id, and the
 * widget re-arms every updateInterval.
 */
class CpuAppWidget : AppWidgetProvider() {
    override fun onEnabled(context: Context) {
    }

    override fun onDisabled(context: Context) {
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Keeps the cycle alive for the instances left after a removal. With none left,
        // scheduleUpdate returns without arming.
        scheduleUpdate(context)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (id in appWidgetIds) {
            CpuWidgetRenderer.updateWidget(context, appWidgetManager, id)
        }
        // Arming happens once per broadcast, after every id has been rendered.
        scheduleUpdate(context)
    }

    companion object {
        @JvmField
        val updateInterval: Duration = Duration.ofSeconds(1L)

        // Schedules the next refresh broadcast while any instance of this widget exists
        @JvmStatic
        fun scheduleUpdate(context: Context) {
            // An empty id list ends the cycle here.
            if (AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(ComponentName(context, CpuAppWidget::class.java)).size == 0
            ) {
                return
            }
            // With a 1-second interval the target is the current wall-clock time plus 1000 ms. The
            // system may deliver a set() alarm later than that.
            val time = ZonedDateTime.now().plus(updateInterval)
            val intent = Intent(context, CpuAppWidget::class.java)
            intent.setAction("android.appwidget.action.APPWIDGET_UPDATE")
            intent.putExtra(
                "appWidgetIds",
                AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(ComponentName(context, CpuAppWidget::class.java))
            )
            // FLAG_CANCEL_CURRENT cancels an earlier PendingIntent with this request code and an
            // equal intent, so an older alarm cannot deliver alongside this one.
            val broadcast = PendingIntent.getBroadcast(
                context, -1604628579, intent,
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
