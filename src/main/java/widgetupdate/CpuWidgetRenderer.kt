package widgetupdate

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import com.utils.antivirustoolkit.R
import java.io.File

/**
 * Draws the CPU widget: load (current over maximum frequency, summed over the cores), the mean
 * current frequency, the core count and the first thermal zone's temperature.
 */
object CpuWidgetRenderer {

    @JvmStatic
    fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val cores = Runtime.getRuntime().availableProcessors()
        var current = 0L
        var max = 0L
        for (core in 0 until cores) {
            current += readLong("/sys/devices/system/cpu/cpu$core/cpufreq/scaling_cur_freq")
            max += readLong("/sys/devices/system/cpu/cpu$core/cpufreq/cpuinfo_max_freq")
        }
        val load = if (max > 0) (current * 100 / max).toInt() else 0
        val temperature = readLong("/sys/class/thermal/thermal_zone0/temp")

        val views = RemoteViews(context.packageName, R.layout.widget_cpu)
        views.setTextViewText(R.id.cpuLoad, "$load%")
        views.setProgressBar(R.id.cpuBar, 100, load, false)
        views.setTextViewText(R.id.cpuFrequency, "${current / cores / 1000} MHz")
        views.setTextViewText(R.id.cpuCores, "Cores: $cores")
        views.setTextViewText(
            R.id.cpuTemperature,
            if (temperature > 0) String.format("%.1f°C", temperature / 1000f) else "--"
        )
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /** The number in a sysfs file, or 0 when it cannot be read. */
    private fun readLong(path: String): Long = try {
        File(path).readText().trim().toLong()
    } catch (e: Exception) {
        0L
    }
}
