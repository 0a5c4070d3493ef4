/*
 * Turns each battery broadcast into one immutable BatteryState and publishes it through battery,
 * which the fragment observes. init runs once for a fresh screen, and onBatteryChanged runs on
 * every broadcast.
 */
package com.utils.antivirustoolkit.ui.info_battery

import android.content.Intent
import android.os.BatteryManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapter.AppRepository
import app.tasks.BackgroundTask
import kotlinx.coroutines.launch

/**
 * The battery-info screen's view model: holds the last battery broadcast's figures, and opening
 * the screen marks BATTERY_INFO as checked.
 */
class BatteryInfoViewModel(val repository: AppRepository) : ViewModel() {
    val battery = MutableLiveData<BatteryState>()

    /** The figures of one ACTION_BATTERY_CHANGED broadcast. */
    data class BatteryState(
        val percent: Int,
        val status: Int,
        val health: Int,
        val plugged: Int,
        val temperature: Float,
        val voltage: Int,
        val technology: String?
    )

    fun init() {
        viewModelScope.launch { BackgroundTask(this@BatteryInfoViewModel, 3).run() }
    }

    /**
     * Called from the fragment's receiver on the main thread, so battery.value can be set
     * directly; each call replaces the whole state.
     */
    fun onBatteryChanged(intent: Intent) {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        // The percentage is level scaled to 100 with integer division, so level 45 of scale 50
        // gives 90; a missing level (-1) or a zero scale gives 0. Temperature arrives in tenths of
        // a degree, so 312 becomes 31.2.
        battery.value = BatteryState(
            percent = if (level >= 0 && scale > 0) level * 100 / scale else 0,
            status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN),
            health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN),
            plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0),
            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f,
            voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0),
            technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
        )
    }
}
