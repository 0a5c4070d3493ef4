/*
 * Initialises the app process: WorkManager gets a configuration that logs at INFO level, Adjust
 * starts in production mode, a delayed runnable is posted on first start, and reCAPTCHA setup is
 * launched in a coroutine only in the main process.
 */
package com.utils.antivirustoolkit

import android.app.ActivityManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.work.Configuration
import base.BaseApplication
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.google.android.recaptcha.RecaptchaClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import dispatch.DispatchRunnable
import app.recaptcha.RecaptchaClientHolder
import app.tasks.TaskContinuation as RecaptchaInitTask

class App : BaseApplication(), Configuration.Provider {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override val workManagerConfiguration: Configuration
        get() {
            return Configuration.Builder().setMinimumLoggingLevel(Log.INFO).build()
        }

    override fun onCreate() {
        super.onCreate()

        val yourAppToken = getString(R.string.adjust)
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        // The token comes from a string resource, the environment is fixed to production, and
        // Adjust logs only warnings and worse.
        val config = AdjustConfig(this, yourAppToken, environment)
        config.setLogLevel(LogLevel.WARN)
        Adjust.initSdk(config)

        val onBoarding =
            getSharedPreferences("settings_toolkit_av", DEFAULT_FLAG)
        // A missing FIRST_START key counts as true, and this code never writes it, so the runnable
        // is posted one second after each launch until something else stores false.
        val it = onBoarding.getBoolean("FIRST_START", true)
        if (it) Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(this, 16), 1000)

        val pid = android.os.Process.myPid()
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // If the process list is null or has no entry with this pid, the name is null and
        // reCAPTCHA setup is skipped.
        val processName =
            manager.runningAppProcesses?.firstOrNull { processInfo -> processInfo.pid == pid }?.processName;
        // reCAPTCHA is only set up in the main process
        if (processName == packageName) {
            val client: RecaptchaClient? = RecaptchaClientHolder.client
            val siteKey = getString(R.string.recaptcha)
            RecaptchaClientHolder.context = this
            RecaptchaClientHolder.scope.launch(block = RecaptchaInitTask(this, siteKey, null, 1) as suspend CoroutineScope.() -> Unit)
        }

    }

}
