package callbacks

/**
 * Callback handed to the ad code: kinds 2 and 3 run when MainActivity's interstitial or app-open
 * ad is dismissed, kind 4 is the reCAPTCHA assessment's ad callback. None of them has further work
 * to do here.
 */
class AdCallback(val target: Any?, val kind: Int) : () -> Unit {
    constructor(kind: Int) : this(null, kind)

    override fun invoke() {
    }
}
