package app.usage

/**
 * Told when the scanned app list is ready to be shown.
 */
interface AppUsageListener {
    fun refreshAppList()
}
