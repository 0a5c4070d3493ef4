// Stand-in for the fast-scroller library's RecyclerViewFastScroller (Simple-Mobile-Tools fork,
// not served by any registry), with only what BackgroundTask kind 0 (a library-internal case that
// nothing in the app constructs) reads: the handle view, how long it stays visible, and the static
// show/hide call, which does nothing here.
package com.qtalk.recyclerviewfastscroller;

import android.view.View;

public class RecyclerViewFastScroller {
    public long handleVisibilityDuration;
    public View handleImageView;

    public static void d(View handle, boolean show) {
    }
}
