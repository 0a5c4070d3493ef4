package sections

import androidx.annotation.StringRes
import com.utils.antivirustoolkit.R

/**
 * The file manager's categories: one grid cell each on the file manager screen, and the
 * "section" argument of its details screen (passed by name).
 */
enum class FileSection(@StringRes val title: Int) {
    IMAGES(R.string.files_section_images),
    VIDEOS(R.string.files_section_videos),
    AUDIO(R.string.files_section_audio),
    DOCUMENTS(R.string.files_section_documents),
    APKS(R.string.files_section_apks),
    DOWNLOADS(R.string.files_section_downloads)
}
