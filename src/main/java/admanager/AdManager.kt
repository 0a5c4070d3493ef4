/*
 * Holds at most one interstitial and one native ad. The first interstitial load starts only inside
 * the MobileAds initialization callback, and each load reads the ad id fields at that moment, so
 * the ids must be set before initialize. show uses up the loaded interstitial, and the next one is
 * requested only after a dismissal. Native ad results reach observers through nativeAdReady.
 */
package admanager

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The app's AdMob wrapper: loads an interstitial and a native ad, and shows the interstitial
 * before an action. When no ad is loaded the action runs at once.
 */
class AdManager {
    var appOpenAdId: String = ""
    var interstitialAdId: String = ""
    var nativeAdId: String = ""
    var testMode: Boolean = false

    var onInterstitialAdDismissed: (() -> Unit)? = null
    var onAppOpenAdDismissed: (() -> Unit)? = null

    private var interstitialAd: InterstitialAd? = null
    var nativeAd: NativeAd? = null
        private set

    /**
     * Three states: false before any native result, true once an ad is loaded, null after a failed
     * load. LiveDataObserver stops observing only on true.
     */
    private val nativeReady = MutableLiveData<Boolean?>(false)
    val nativeAdReady: LiveData<Boolean?> = nativeReady

    fun initialize(activity: Activity, onInitialized: () -> Unit, onInterstitialLoaded: () -> Unit) {
        MobileAds.initialize(activity) {
            onInitialized()
            // Runs after initialization, so onInitialized is called before the interstitial
            // request starts.
            loadInterstitial(activity, onInterstitialLoaded)
        }
    }

    private fun loadInterstitial(activity: Activity, onLoaded: () -> Unit) {
        InterstitialAd.load(activity, interstitialAdId, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    onLoaded()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    interstitialAd = null
                }
            })
    }

    /** Shows the interstitial, then runs [action]; without a loaded ad the action runs at once. */
    fun show(activity: Activity, action: () -> Any?) {
        val ad = interstitialAd
        if (ad == null) {
            action()
            return
        }
        // Cleared before showing, so a second show call during display runs its action at once
        // instead of reusing an ad that is already shown.
        interstitialAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                onInterstitialAdDismissed?.invoke()
                action()
                // A new interstitial is requested only here. After a failed show no load is
                // started, so later show calls run their actions at once.
                loadInterstitial(activity) {}
            }

            override fun onAdFailedToShowFullScreenContent(error: com.google.android.gms.ads.AdError) {
                // Only the action runs here; onInterstitialAdDismissed is not called.
                action()
            }
        })
        ad.show(activity)
    }

    fun loadNativeAd(activity: Activity) {
        AdLoader.Builder(activity, nativeAdId)
            .forNativeAd { ad ->
                nativeAd?.destroy()
                nativeAd = ad
                nativeReady.value = true
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    nativeReady.value = null
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
