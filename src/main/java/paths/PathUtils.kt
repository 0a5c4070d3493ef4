package paths

object PathUtils {
    /** The folder that holds [path]: "/sdcard/Music/a.mp3" gives "/sdcard/Music". */
    @JvmStatic
    fun getParentPath(path: String): String {
        val parent = path.trimEnd('/').substringBeforeLast('/', "")
        return if (parent.isEmpty()) "/" else parent
    }

    /** [path] relative to [basePath]: "/storage/emulated/0/Download/x" under "/storage/emulated/0" gives "Download/x". */
    @JvmStatic
    fun getRelativePath(context: android.content.Context, basePath: String, path: String): String =
        path.removePrefix(basePath).trim('/')
}
