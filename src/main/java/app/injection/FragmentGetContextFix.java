package app.injection;

import android.content.Context;

/** Hilt's FragmentGetContextFix: the fix (getContext() null once detached) stays enabled. */
public final class FragmentGetContextFix {
    private FragmentGetContextFix() {
    }

    public static boolean isFragmentGetContextFixDisabled(Context context) {
        return false;
    }
}
