package filemanager

import com.utils.antivirustoolkit.data.file_manager.FileDirItem

/**
 * Orders file items for the file details screen. [kind]: 5 size ascending, 6 size descending,
 * 7 size (largest first), 8 name Z to A, 9 modified time ascending, 10 modified time descending,
 * 11 name A to Z.
 */
class FileItemComparator(val kind: Int) : Comparator<FileDirItem> {
    override fun compare(first: FileDirItem, second: FileDirItem): Int {
        return when (kind) {
            5 -> first.size.compareTo(second.size)
            6, 7 -> second.size.compareTo(first.size)
            8 -> second.name.compareTo(first.name, true)
            9 -> first.modified.compareTo(second.modified)
            11 -> first.name.compareTo(second.name, true)
            else -> second.modified.compareTo(first.modified)
        }
    }
}
