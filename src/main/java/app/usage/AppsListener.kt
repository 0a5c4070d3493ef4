package app.usage

/**
 * Host of the per-app details screen.
 */
interface AppsListener {
    fun onUpdate()
}
