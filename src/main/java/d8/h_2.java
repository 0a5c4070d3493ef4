package d8;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import app.components.ActivityComponentImpl;
import app.components.FragmentComponentImpl;

/**
 * Creates a fragment's component from its activity's component, once (Hilt's
 * FragmentComponentManager).
 */
public final class h_2 {
    private final Fragment fragment;
    private volatile Object component;
    private final Object componentLock = new Object();

    public h_2(Fragment fragment) {
        this.fragment = fragment;
    }

    public Object c() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private Object createComponent() {
        q9.b0_2.g(fragment.getHost() != null, "Hilt Fragments must be attached before creating the component.");
        Activity activity = fragment.requireActivity();
        q9.b0_2.g(activity instanceof f8.b_2,
                "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: " + activity.getClass());
        return new FragmentComponentImpl((ActivityComponentImpl) ((f8.b_2) activity).c());
    }

    /** The activity behind a (possibly wrapped) context. */
    public static Context b(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }
}
