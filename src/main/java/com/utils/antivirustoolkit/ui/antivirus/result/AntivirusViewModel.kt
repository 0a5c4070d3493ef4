package com.utils.antivirustoolkit.ui.antivirus.result

import app.adapter.AppRepository

import androidx.lifecycle.ViewModel
import app.tasks.BackgroundTask

/** View model of the antivirus result screen. */
class AntivirusViewModel(val repository: AppRepository) : ViewModel() {

    /** Records the ANTIVIRUS section as checked. */
    suspend fun init() {
        BackgroundTask(this, 1).run()
    }
}
