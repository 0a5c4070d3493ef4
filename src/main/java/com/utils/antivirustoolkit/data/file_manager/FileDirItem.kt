package com.utils.antivirustoolkit.data.file_manager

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
) {
    /** Whether this is an audio file, going by its extension. */
    val isAudio: Boolean
        get() = path.substringAfterLast('.', "").lowercase() in
            setOf("mp3", "wav", "ogg", "m4a", "aac", "flac", "amr", "opus", "mid")

    /** The title shown for the item: its name. */
    val title: String
        get() = name
}
