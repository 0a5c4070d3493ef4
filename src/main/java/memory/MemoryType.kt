package memory

import com.utils.antivirustoolkit.R

/**
 * The memory screen's figures: the overall ones (percentage, free, used, total) and the storage
 * categories listed under the bar, each with its label and colour.
 */
enum class MemoryType(val label: Int, val color: Int) {
    PERCENTAGE(R.string.memory_percentage, R.color.colorMemoryRam),
    FREE(R.string.memory_ram_free, R.color.colorFree),
    USED(R.string.memory_ram_used, R.color.colorMemoryRam),
    TOTAL(R.string.memory_ram_total, R.color.colorMemoryRam),
    APP(R.string.memory_apps, R.color.colorMemoryApps),
    IMAGE(R.string.memory_images, R.color.colorMemoryImages),
    VIDEO(R.string.memory_videos, R.color.colorMemoryVideos),
    AUDIO(R.string.memory_audios, R.color.colorMemoryAudios),
    SYSTEM(R.string.memory_system, R.color.colorMemorySystem),
    OTHER(R.string.memory_other, R.color.colorMemoryOther)
}
