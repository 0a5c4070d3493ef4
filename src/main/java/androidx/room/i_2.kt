package androidx.room

import autostart.AutostartChecker

/**
 * App callback (not Room's): the positive answer of the auto-start dialog, which opens the vendor
 * auto-start screen that [target] found.
 */
class i_2(val target: Any?, val kind: Int) : () -> Unit {
    override fun invoke() {
        (target as AutostartChecker).openSettings()
    }
}
