package sections

/**
 * What the progress screen runs; its name is passed as the progressFragment "type" argument.
 */
enum class ScanType {
    JUNK_SCAN,
    JUNK_CLEAN,
    DEVICE_INFO,
    APP_MONITORING,
    DEVICE_MEMORY,
    FILE_MANGER,
    BATTERY_INFO,
    WIFI_INFO
}
