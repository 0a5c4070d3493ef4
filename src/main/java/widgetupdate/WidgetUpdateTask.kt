package widgetupdate

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.BatteryManager
import android.widget.RemoteViews
import com.utils.antivirustoolkit.R

/**
 * Draws one battery widget instance from the battery state a BatteryPoller reads: kind 1 the
 * battery widget (level, status, temperature, voltage), kind 0 the battery-time widget (time
 * left to empty, or to full while charging).
 */
class WidgetUpdateTask(
    val context: Context,
    val appWidgetManager: AppWidgetManager,
    val appWidgetId: Int,
    val kind: Int
) {

    /**
     * @param level charge in percent, @param status a BatteryManager.BATTERY_STATUS_* value,
     * @param temperature in °C, @param voltage in mV.
     */
    fun onBatteryChanged(level: Int, status: Int, temperature: Float, voltage: Int) {
        val views: RemoteViews
        if (kind == 1) {
            views = RemoteViews(context.packageName, R.layout.widget_battery)
            views.setTextViewText(R.id.batteryLevel, "$level%")
            views.setProgressBar(R.id.batteryBar, 100, level, false)
            views.setTextViewText(R.id.batteryStatus, statusText(status))
            views.setTextViewText(R.id.batteryTemperature, String.format("%.1f°C", temperature))
            views.setTextViewText(R.id.batteryVoltage, String.format("%.2fV", voltage / 1000f))
        } else {
            views = RemoteViews(context.packageName, R.layout.widget_battery_time)
            views.setTextViewText(R.id.batteryTime, timeLeft(level, status))
            views.setTextViewText(R.id.batteryTimeLevel, "$level%")
            views.setTextViewText(R.id.batteryTimeStatus, statusText(status))
        }
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    private fun statusText(status: Int) = when (status) {
        BatteryManager.BATTERY_STATUS_CHARGING -> "Charging"
        BatteryManager.BATTERY_STATUS_FULL -> "Full"
        BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "Not charging"
        BatteryManager.BATTERY_STATUS_DISCHARGING -> "Discharging"
        else -> "Unknown"
    }

    /**
     * Hours and minutes from the remaining charge (µAh) and the current draw (µA): to empty when
     * discharging, to full when charging; "--" when the device reports neither.
     */
    private fun timeLeft(level: Int, status: Int): String {
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        val charge = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
        val current = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
        if (charge <= 0 || current == 0 || current == Int.MIN_VALUE || level <= 0) return "--"
        val left = if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            charge.toLong() * 100 / level - charge
        } else {
            charge.toLong()
        }
        val minutes = left * 60 / Math.abs(current.toLong())
        return String.format("%dh %02dm", minutes / 60, minutes % 60)
    }
}
