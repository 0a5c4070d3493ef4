package filemanager

import androidx.lifecycle.ViewModel

/** The file manager screen's own view model; the scanned files live in the activity's view model. */
class FileManagerViewModel : ViewModel()
