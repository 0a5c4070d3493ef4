package util

import kotlin.math.roundToLong

/**
 * Counters of the Wi-Fi widget (WifiWidget), kept between its refreshes for as long as the
 * process lives, and the speed rounding both traffic widgets use.
 */
object WifiWidgetCounters {
    @JvmStatic var usageGb: Float = 0f
    @JvmStatic var lastRxBytes: Long = 0L
    @JvmStatic var lastTxBytes: Long = 0L
    @JvmStatic var downloadSpeed: Double = 0.0
    @JvmStatic var uploadSpeed: Double = 0.0

    /** Rounds a speed in Mbit/s to two decimals for display, e.g. 1.23456 to 1.23. */
    @JvmStatic
    fun bytesToMbps(value: Double): Double = (value * 100).roundToLong() / 100.0
}
