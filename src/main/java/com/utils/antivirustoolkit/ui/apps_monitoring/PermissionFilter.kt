package com.utils.antivirustoolkit.ui.apps_monitoring

/**
 * The permission filters of the apps monitoring list; AppsMonitoringFragment.permissionName maps
 * each to the permission key it matches.
 */
enum class PermissionFilter {
    CAMERA,
    MICROPHONE,
    LOCATION,
    BLUETOOTH,
    MEDIA,
    MANAGE_STORAGE,
    PHONE,
    CONTACT
}
