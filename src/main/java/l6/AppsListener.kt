package l6

/**
 * Marks the host of the apps list (AppsMonitoringFragment); AppsAdapter reaches the screen
 * through it.
 */
interface AppsListener
