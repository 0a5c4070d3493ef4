package handlers

/** A screen host that applies its own back-press policy. */
interface BackPressHandler {
    fun onBackPressed()
}
