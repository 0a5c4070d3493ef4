package paths

object PathUtils {
    /** The folder that holds [path]: "/sdcard/Music/a.mp3" gives "/sdcard/Music". */
    @JvmStatic
    fun getParentPath(path: String): String {
        val parent = path.trimEnd('/').substringBeforeLast('/', "")
        return if (parent.isEmpty()) "/" else parent
    }
}
