package junktypes

import com.utils.antivirustoolkit.R

/** The groups the junk scan sorts files into, in the order the junk screen lists them. */
enum class JunkType(val title: Int, val description: Int) {
    CACHE(R.string.junk_type_cache, R.string.junk_type_cache_desc),
    TEMP(R.string.junk_type_temp, R.string.junk_type_temp_desc),
    LOG(R.string.junk_type_log, R.string.junk_type_log_desc),
    APK(R.string.junk_type_apk, R.string.junk_type_apk_desc),
    THUMBNAILS(R.string.junk_type_thumbnails, R.string.junk_type_thumbnails_desc)
}
