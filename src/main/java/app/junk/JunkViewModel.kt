package app.junk

import androidx.lifecycle.ViewModel
import app.adapter.AppRepository
import app.tasks.BackgroundTask

/** The junk-clean screen's view model: cleans the selected junk and marks JUNK as checked. */
class JunkViewModel(val repository: AppRepository) : ViewModel() {

    suspend fun clean() {
        JunkScanner.clean()
        BackgroundTask(this, 9).run()
    }
}
