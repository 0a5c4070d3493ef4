package com.utils.antivirustoolkit.data.file_manager

import android.os.Environment
import app.files.ListItem
import events.Event
import background.TaskScheduler
import com.utils.antivirustoolkit.ui.MainViewModel
import sections.FileSection
import java.io.File

/**
 * Finds the files of each file manager category on shared storage and deletes files on request.
 * Results go to the activity's view model: the category map to permissionGranted, deleted files
 * to fileEvents.
 */
object FileScanner {

    private val extensions = mapOf(
        FileSection.IMAGES to setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif"),
        FileSection.VIDEOS to setOf("mp4", "mkv", "webm", "3gp", "avi", "mov", "m4v"),
        FileSection.AUDIO to setOf("mp3", "wav", "ogg", "m4a", "aac", "flac", "amr", "opus", "mid"),
        FileSection.DOCUMENTS to setOf("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "rtf", "odt", "ods", "odp", "csv"),
        FileSection.APKS to setOf("apk")
    )

    /** Scans shared storage off the main thread and posts the category map. */
    fun scan(mainViewModel: MainViewModel) {
        TaskScheduler.submit {
            mainViewModel.permissionGranted.postValue(scan(Environment.getExternalStorageDirectory()))
        }
    }

    /**
     * Every category, each with its files under [root] sorted by name: the type categories by file
     * extension, Downloads with every file in root's Download folder. Hidden files are skipped.
     */
    fun scan(root: File): LinkedHashMap<FileSection, ArrayList<ListItem>> {
        val map = LinkedHashMap<FileSection, ArrayList<ListItem>>()
        FileSection.values().forEach { map[it] = ArrayList() }
        val downloads = File(root, Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator
        root.walkTopDown()
            .onEnter { it == root || !it.name.startsWith(".") }
            .filter { it.isFile && !it.name.startsWith(".") }
            .forEach { file ->
                val item = ListItem(file.absolutePath, file.name, false, 0, file.length(), file.lastModified())
                val extension = file.extension.lowercase()
                extensions.entries.firstOrNull { extension in it.value }?.let { map[it.key]!!.add(item) }
                if (file.absolutePath.startsWith(downloads)) map[FileSection.DOWNLOADS]!!.add(item)
            }
        map.values.forEach { list -> list.sortBy { it.name.lowercase() } }
        return map
    }

    /**
     * Deletes [items] off the main thread, then posts the category map without them and the list of
     * deleted files (the details screen then clears its selection and hides the loading overlay).
     */
    fun delete(mainViewModel: MainViewModel, items: List<ListItem>?) {
        if (items.isNullOrEmpty()) return
        mainViewModel.loadingEvent.value = Event(true)
        TaskScheduler.submit {
            val deleted = ArrayList<ListItem>()
            for (item in items) {
                val file = File(item.path)
                if (file.deleteRecursively() || !file.exists()) deleted.add(item)
            }
            val paths = deleted.map { it.path }.toSet()
            val current = mainViewModel.permissionGranted.value
            if (current != null) {
                val updated = LinkedHashMap<FileSection, ArrayList<ListItem>>()
                for ((section, list) in current) {
                    updated[section] = list.filterTo(ArrayList()) { it.path !in paths }
                }
                mainViewModel.permissionGranted.postValue(updated)
            }
            mainViewModel.fileEvents.postValue(deleted)
            // The details screen hides the overlay only after a non-empty result.
            if (deleted.isEmpty()) mainViewModel.loadingEvent.postValue(Event(false))
        }
    }
}
