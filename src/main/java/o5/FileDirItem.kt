package o5

/**
 * A file or folder on storage: its path, display name, whether it is a folder, its child count,
 * size in bytes and last-modified time. The fields are plain Java fields for the Java callers.
 */
open class FileDirItem(
    @JvmField val path: String,
    @JvmField val name: String = "",
    @JvmField val isDirectory: Boolean = false,
    @JvmField val children: Int = 0,
    @JvmField val size: Long = 0L,
    @JvmField val modified: Long = 0L
)
