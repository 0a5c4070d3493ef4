/* Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: no ad ever loads. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** Error code 3: no fill. */
    public static final int NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

}
