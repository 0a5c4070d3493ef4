package com.utils.antivirustoolkit.ui.event

import android.content.Context
import android.os.Bundle
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

/**
 * Logs how the app was left (enqueued by MainActivity.onDestroy): the last screen, the last
 * section and the exit counter, as the analytics event "at_exit_event".
 */
class EventLoggingWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val bundle = Bundle()
        bundle.putString("at_exit_param_type", "at_closed")
        bundle.putString("exit_screen", inputData.getString("exit_screen"))
        bundle.putString("exit_section", inputData.getString("exit_section"))
        bundle.putInt("exit_counter", inputData.getInt("exit_counter", 0))
        Firebase.analytics.logEvent("at_exit_event", bundle)
        return Result.success()
    }
}
