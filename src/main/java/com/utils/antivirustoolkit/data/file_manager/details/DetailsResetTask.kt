/*
 * Resets the main screen's loading state by posting Event(false) to mainViewModel.loadingEvent.
 * DetailsStateCallback type 0 schedules it 1500 ms after a non-empty list result. Both branches do
 * the same, so taskType does not change the effect.
 */
package com.utils.antivirustoolkit.data.file_manager.details

import events.Event

/**
 * Delayed task for the Details screen that resets the main loading event.
 */
class DetailsResetTask(
    val fragment: FileManagerDetailsFragment,
    val taskType: Int,
) : Runnable {
    override fun run() {
        when (taskType) {
            // ---------------------------------------------------------
            0 -> {
                fragment.mainViewModel.loadingEvent.value = Event(false)
            }

            // ---------------------------------------------------------
            else -> {
                fragment.mainViewModel.loadingEvent.value = Event(false)
            }
        }
    }
}
