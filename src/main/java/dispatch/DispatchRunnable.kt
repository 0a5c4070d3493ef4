package dispatch

import com.google.android.gms.ads.MobileAds
import com.utils.antivirustoolkit.App

/**
 * Deferred action of the Application, selected by [kind]. Kind 16 is the first-start action
 * (posted by App 1 s after a start while FIRST_START is set): it starts the ad SDK early, so the
 * intro interstitial of the first start can be ready when the intro screen asks for it.
 */
class DispatchRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            16 -> MobileAds.initialize(target as App) {}
        }
    }
}
