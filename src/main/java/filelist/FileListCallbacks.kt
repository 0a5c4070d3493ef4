package filelist

/** The file list's host: told the number of selected items whenever the selection changes. */
interface FileListCallbacks {
    fun updateSelection(count: Int)
}
