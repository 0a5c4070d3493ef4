package autostart


/**
 * The positive answer of the auto-start dialog, which opens the vendor
 * auto-start screen that [target] found.
 */
class AutostartOpenAction(val target: Any?, val kind: Int) : () -> Unit {
    override fun invoke() {
        (target as AutostartChecker).openSettings()
    }
}
