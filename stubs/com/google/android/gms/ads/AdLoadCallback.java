/* Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: no ad ever loads. */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
