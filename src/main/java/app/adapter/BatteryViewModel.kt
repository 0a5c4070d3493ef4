package app.adapter

import androidx.lifecycle.ViewModel
import app.tasks.BackgroundTask

/** View model of the antivirus result screen. */
class BatteryViewModel(val repository: AppRepository) : ViewModel() {

    /** Records the ANTIVIRUS section as checked. */
    suspend fun init() {
        BackgroundTask(this, 1).run()
    }
}
