package battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.tasks.TaskRunner
import widgetupdate.WidgetUpdateTask

/**
 * Reads the battery state once a second (TaskRunner kind 4: the sticky ACTION_BATTERY_CHANGED
 * through [receiver], then a re-post of [pollRunnable]) and hands it to one widget's [task].
 * A newer poller for the same widget stops the older one, so each placed widget has one loop.
 */
class BatteryPoller(val context: Context, val task: WidgetUpdateTask) {

    @Volatile
    var stopped = false

    /** Refuses new posts once the poller is stopped, which ends the loop. */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean =
            !stopped && super.sendMessageAtTime(msg, uptimeMillis)
    }

    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            task.onBatteryChanged(
                if (level >= 0 && scale > 0) level * 100 / scale else 0,
                intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN),
                intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f,
                intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
            )
        }
    }

    val pollRunnable: Runnable = TaskRunner(this, 4)

    fun poll() {
        synchronized(active) {
            active.put("${task.kind}:${task.appWidgetId}", this)?.takeIf { it !== this }?.stop()
        }
        handler.post(pollRunnable)
    }

    fun stop() {
        stopped = true
        handler.removeCallbacks(pollRunnable)
    }

    companion object {
        private val active = HashMap<String, BatteryPoller>()
    }
}
