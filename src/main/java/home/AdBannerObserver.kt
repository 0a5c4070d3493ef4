/*
 * An observer of the ad manager's ready flag that inflates the native ad layout into frame and
 * makes the frame visible.
 */
package home

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import admanager.AdManager
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainActivity
import kotlin.jvm.internal.Ref

/** Puts the loaded native ad into [frame] once the ad manager reports it ready. */
class AdBannerObserver(
    val frame: FrameLayout,
    val shownAd: Ref.ObjectRef<Any?>,
    val activity: MainActivity,
    val adManager: AdManager,
    val kind: Int
) : (Boolean?) -> Unit {
    override fun invoke(ready: Boolean?) {
        val ad = adManager.nativeAd
        // shownAd remembers the last ad placed, so a repeated ready signal for the same ad object
        // does not rebuild the view; a false or null flag also returns early.
        if (ready != true || ad == null || shownAd.element === ad) return
        shownAd.element = ad
        val adView = LayoutInflater.from(activity).inflate(R.layout.layout_native_ad, frame, false)
        // Old views are removed first, so the frame holds only one ad layout.
        frame.removeAllViews()
        frame.addView(adView)
        frame.visibility = View.VISIBLE
    }
}
