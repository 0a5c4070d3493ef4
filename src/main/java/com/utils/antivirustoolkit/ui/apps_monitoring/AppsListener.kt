package com.utils.antivirustoolkit.ui.apps_monitoring

/**
 * Marks the host of the apps list (AppsMonitoringFragment); AppsAdapter reaches the screen
 * through it.
 */
interface AppsListener
