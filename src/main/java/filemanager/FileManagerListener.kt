package filemanager

import sections.FileSection

/** The file manager screen: opens the details screen of a tapped category. */
interface FileManagerListener {
    fun onSectionClick(section: FileSection)
}
