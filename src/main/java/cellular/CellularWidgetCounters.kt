package cellular

/**
 * Counters of the mobile-data widget (CelluarWidget), kept between its refreshes for as long as
 * the process lives.
 */
object CellularWidgetCounters {
    @JvmStatic var usageGb: Float = 0f
    @JvmStatic var lastRxBytes: Long = 0L
    @JvmStatic var lastTxBytes: Long = 0L
    @JvmStatic var downloadSpeed: Double = 0.0
    @JvmStatic var uploadSpeed: Double = 0.0
}
