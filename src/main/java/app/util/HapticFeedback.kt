package app.util

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Haptic feedback of the calibration screens: a short tick on progress, a longer buzz when a
 * sensor is calibrated (notifyUser, update).
 */
object HapticFeedback {
    @JvmStatic
    fun notifyProgress(context: Context) = vibrate(context, 20L)

    @JvmStatic
    fun notifyUser(context: Context) = vibrate(context, 200L)

    @JvmStatic
    fun update(context: Context) = vibrate(context, 200L)

    private fun vibrate(context: Context, millis: Long) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return
        if (!vibrator.hasVibrator()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(millis)
        }
    }
}
