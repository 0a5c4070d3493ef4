package app.junk

import android.content.Context
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import app.files.ListItem
import java.io.File
import junktypes.JunkType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The junk scan and clean. Its LiveData are the ones the activity's MainViewModel hands out
 * (junkGroups, selectedJunk, junkResult, cleanedSize), so the fragment-scoped JunkViewModel
 * cleans what the junk screens selected.
 */
object JunkScanner {
    val junkGroups = MutableLiveData<HashMap<JunkType, ArrayList<ListItem>>>()
    val selectedJunk = MutableLiveData<ArrayList<ListItem>>()
    @Volatile
    var selectionLocked = false
    val junkResult = MutableLiveData<ArrayList<ListItem>>()
    val cleanedSize = MutableLiveData(0L)
    @Volatile
    var scanning = false

    private val TEMP_EXTENSIONS = setOf("tmp", "temp", "bak", "old", "chk", "dmp")

    /** Starts a scan in [scope] unless one runs; the groups are null until it ends. */
    fun start(context: Context, scope: CoroutineScope) {
        if (scanning) return
        scanning = true
        val appContext = context.applicationContext
        junkGroups.value = null
        scope.launch {
            try {
                val found = withContext(Dispatchers.IO) { scan(appContext) }
                selectionLocked = false
                selectedJunk.value = found.values.flatMapTo(ArrayList()) { it }
                junkGroups.value = found
            } finally {
                scanning = false
            }
        }
    }

    /** Walks the app's own storage and the shared storage and sorts junk files by type. */
    fun scan(context: Context): HashMap<JunkType, ArrayList<ListItem>> {
        val cacheRoots = listOfNotNull(context.cacheDir, context.externalCacheDir, context.codeCacheDir)
            .map { it.absolutePath }
        val roots = listOfNotNull(
            context.cacheDir, context.externalCacheDir, context.filesDir,
            context.getExternalFilesDir(null), Environment.getExternalStorageDirectory()
        )
        val seen = HashSet<String>()
        val groups = LinkedHashMap<JunkType, ArrayList<ListItem>>()
        for (root in roots) {
            if (!root.canRead()) continue
            root.walkTopDown().onEnter { it.canRead() }.forEach { file ->
                if (file.isFile && seen.add(file.absolutePath)) {
                    val type = typeOf(file, cacheRoots)
                    if (type != null) {
                        groups.getOrPut(type) { ArrayList() }.add(
                            ListItem(file.absolutePath, file.name, false, 0, file.length(), file.lastModified())
                        )
                    }
                }
            }
        }
        // The screens list the groups in JunkType order.
        val ordered = HashMap<JunkType, ArrayList<ListItem>>()
        JunkType.values().forEach { type -> groups[type]?.let { ordered[type] = it } }
        return ordered
    }

    fun typeOf(file: File, cacheRoots: List<String>): JunkType? {
        val path = file.absolutePath
        val extension = file.extension.lowercase()
        return when {
            cacheRoots.any { path.startsWith("$it/") } || path.contains("/cache/") -> JunkType.CACHE
            path.contains("/.thumbnails/") -> JunkType.THUMBNAILS
            extension in TEMP_EXTENSIONS -> JunkType.TEMP
            extension == "log" -> JunkType.LOG
            extension == "apk" -> JunkType.APK
            else -> null
        }
    }

    /**
     * Deletes the selected junk (all of it when nothing was chosen) and posts the deleted items as
     * the junk result. Items that could not be deleted are left out of it.
     */
    suspend fun clean() {
        val items = selectedJunk.value ?: junkGroups.value?.values?.flatMapTo(ArrayList()) { it } ?: ArrayList()
        val deleted = withContext(Dispatchers.IO) {
            items.filterTo(ArrayList()) { item -> File(item.mPath).let { !it.exists() || it.delete() } }
        }
        withContext(Dispatchers.Main) {
            val remaining = HashMap<JunkType, ArrayList<ListItem>>()
            junkGroups.value?.forEach { (type, list) ->
                val left = list.filterTo(ArrayList()) { it !in deleted }
                if (left.isNotEmpty()) remaining[type] = left
            }
            junkGroups.value = remaining
            selectedJunk.value = ArrayList()
            selectionLocked = false
            junkResult.value = deleted
        }
    }
}
