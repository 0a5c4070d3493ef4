package types

/**
 * Which prompt an [dialogs.AutostartDialog] shows.
 */
enum class DialogType {
    AUTOSTART
}
