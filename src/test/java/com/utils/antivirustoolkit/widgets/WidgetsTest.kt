/*
 * Places two instances of each home-screen widget through Robolectric's shadow AppWidgetManager
 * and reads back the TextViews each provider drew. Traffic counters and battery state must be set
 * before placing. In the traffic test the counters then change, and fireAlarm delivers the refresh
 * each provider scheduled, so speeds come from the difference between the two readings. A last
 * test checks how all five providers are declared in the manifest.
 */
package com.utils.antivirustoolkit.widgets

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Looper
import android.widget.TextView
import com.utils.antivirustoolkit.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTrafficStats

/** Each widget drawn through its AppWidgetProvider from the traffic and battery values set here. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    /**
     * Bytes in one MiB. The expected Mbit/s figures divide by this same unit, so 1 MiB sent in 5 s
     * reads 1 × 8 / 5 = 1.6.
     */
    private val mib = 1_048_576

    /**
     * Creates two widgets of the provider with the given layout, which runs the provider's update,
     * and returns their ids.
     */
    private fun place(provider: Class<out AppWidgetProvider>, layout: Int) = widgets.createWidgets(provider, layout, 2).toList()

    /**
     * Gives one list per widget id, holding the text of each given view in the order the view ids
     * are passed, so expectations compare as nested lists.
     */
    private fun texts(ids: List<Int>, vararg views: Int) =
        ids.map { id -> views.map { widgets.getViewFor(id).findViewById<TextView>(it).text.toString() } }

    /** Delivers the refresh broadcast of the alarm [provider] armed to a new instance of it. */
    private fun fireAlarm(provider: Class<out AppWidgetProvider>) {
        // Takes the most recently scheduled alarm whose intent targets this provider. last throws
        // if the provider scheduled none, which fails the test.
        val intent = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .map { shadowOf(it.operation).savedIntent }.last { it.component?.className == provider.name }
        provider.getDeclaredConstructor().newInstance().onReceive(app, intent)
    }

    /** Speeds in Mbit/s per second over the 5 s interval, from the first refresh to the next. */
    @Test
    fun trafficWidgetsShowSpeedsAndUsage() {
        ShadowTrafficStats.setTotalRxBytes(1000 * mib); ShadowTrafficStats.setTotalTxBytes(100 * mib)
        ShadowTrafficStats.setMobileRxBytes(200 * mib); ShadowTrafficStats.setMobileTxBytes(10 * mib)
        val wifi = place(WifiWidget::class.java, R.layout.widget_traffic)
        val cell = place(CelluarWidget::class.java, R.layout.widget_traffic_cell)
        // Between the two readings, total received rises by 3.5 MiB and sent by 1 MiB. Mobile
        // received rises by 1.5 MiB and mobile sent stays the same.
        ShadowTrafficStats.setTotalRxBytes(1000 * mib + 7 * mib / 2); ShadowTrafficStats.setTotalTxBytes(101 * mib)
        ShadowTrafficStats.setMobileRxBytes(200 * mib + 3 * mib / 2)
        fireAlarm(WifiWidget::class.java)
        fireAlarm(CelluarWidget::class.java)
        // 3.5 MiB / 5 s = 5.6 Mbit/s (integer division per 5 s would read 24.0)
        val wifiTexts = listOf("5.6", "1.6", "Usage: 1.1Gb")
        // Wi-Fi speeds follow the change in the total counters, with the mobile share included.
        assertEquals(listOf(wifiTexts, wifiTexts), texts(wifi, R.id.speedDownload, R.id.speedUpload, R.id.usage))
        // Cell speeds come from the mobile counters only: 1.5 MiB × 8 / 5 = 2.4 down, and the
        // unchanged upload gives 0.0.
        val cellTexts = listOf("2.4", "0.0", "Usage: 0.2Gb")
        assertEquals(listOf(cellTexts, cellTexts), texts(cell, R.id.speedDownload, R.id.speedUpload, R.id.usage))
    }

    /** Every placed id of the battery, battery-time and CPU widgets is drawn. */
    @Test
    fun batteryAndCpuWidgetsDrawEveryId() {
        // Sent sticky so a later read of the battery state finds it. Temperature is in tenths of a
        // degree and voltage in millivolts, so 315 reads 31.5°C and 3900 reads 3.90V.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
            .putExtra(BatteryManager.EXTRA_VOLTAGE, 3900)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
        val batteryManager = shadowOf(app.getSystemService(BatteryManager::class.java))
        // Charge counter is in µAh and current in µA, negative while discharging. 2,000,000 /
        // 500,000 = 4 hours, the 4h 00m expected below.
        batteryManager.setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 2_000_000)
        batteryManager.setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -500_000)
        val battery = place(BatteryWidget::class.java, R.layout.widget_battery)
        val time = place(BatteryTimeWidget::class.java, R.layout.widget_battery_time)
        val cpu = place(CpuAppWidget::class.java, R.layout.widget_cpu)
        shadowOf(Looper.getMainLooper()).idle()
        val batteryTexts = listOf("42%", "Discharging", "31.5°C", "3.90V")
        assertEquals(listOf(batteryTexts, batteryTexts),
            texts(battery, R.id.batteryLevel, R.id.batteryStatus, R.id.batteryTemperature, R.id.batteryVoltage))
        assertEquals(listOf(listOf("4h 00m", "42%"), listOf("4h 00m", "42%")), texts(time, R.id.batteryTime, R.id.batteryTimeLevel))
        val cores = "Cores: ${Runtime.getRuntime().availableProcessors()}"
        assertEquals(listOf(listOf(cores), listOf(cores)), texts(cpu, R.id.cpuCores))
    }

    /** Each provider is a manifest receiver of APPWIDGET_UPDATE with its provider info XML. */
    @Test
    fun everyWidgetIsDeclaredWithItsInfo() {
        // Collects this package's APPWIDGET_UPDATE receivers, keyed by simple class name, each
        // mapped to the resource id in its appwidget provider meta-data. Exact map equality below
        // also fails on an extra or a missing receiver.
        val declared = app.packageManager.queryBroadcastReceivers(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .setPackage(app.packageName), PackageManager.GET_META_DATA)
            .associate { it.activityInfo.name.substringAfterLast('.') to it.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER) }
        assertEquals(mapOf("WifiWidget" to R.xml.widget_wifi_info, "CelluarWidget" to R.xml.widget_cell_info,
            "CpuAppWidget" to R.xml.widget_cpu_info, "BatteryWidget" to R.xml.widget_battery_info,
            "BatteryTimeWidget" to R.xml.widget_battery_time_info), declared)
    }
}
