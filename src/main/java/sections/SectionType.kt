package sections

/**
 * The app's sections. The name is the key of a row in the sections table and the action of a
 * launcher shortcut.
 */
enum class SectionType {
    JUNK,
    DEVICE_INFO,
    SENSORS_CALIBRATION,
    APP_MONITORING,
    ANTIVIRUS,
    DEVICE_MEMORY,
    FILE_MANGER,
    BATTERY_INFO,
    WIFI_INFO,
    APPS_MONITORING
}
