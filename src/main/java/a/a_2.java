package a;

import android.content.Context;

/** Hilt's FragmentGetContextFix: the fix (getContext() null once detached) stays enabled. */
public final class a_2 {
    private a_2() {
    }

    public static boolean v(Context context) {
        return false;
    }
}
