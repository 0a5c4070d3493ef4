/*
 * Builds a fragment's component from the component of the activity it is attached to, creating it
 * on first request and then reusing it. generatedComponent uses double-checked locking so
 * concurrent callers share one instance. createComponent requires the fragment to have a host and
 * its activity to own a component. findActivity unwraps context wrappers to reach the underlying
 * context.
 */
package app.injection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import app.components.ActivityComponentImpl;
import app.components.FragmentComponentImpl;
import com.google.common.base.Preconditions;

/**
 * Creates a fragment's component from its activity's component, once (Hilt's
 * FragmentComponentManager).
 */
public final class FragmentComponentManager {
    private final Fragment fragment;
    /**
     * Volatile so a thread that reads it outside the lock sees a fully built component.
     */
    private volatile Object component;
    private final Object componentLock = new Object();

    public FragmentComponentManager(Fragment fragment) {
        this.fragment = fragment;
    }

    public Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                // Checked again under the lock so a thread that waited on it does not build a
                // second component.
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private Object createComponent() {
        // Throws IllegalStateException when called before the fragment is attached.
        Preconditions.checkState(fragment.getHost() != null, "Hilt Fragments must be attached before creating the component.");
        Activity activity = fragment.requireActivity();
        Preconditions.checkState(activity instanceof GeneratedComponentManager,
                "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: " + activity.getClass());
        return new FragmentComponentImpl((ActivityComponentImpl) ((GeneratedComponentManager) activity).generatedComponent());
    }

    /** The activity behind a (possibly wrapped) context. */
    public static Context findActivity(Context context) {
        // Stops at the first Activity. If it reaches a context that is not a wrapper, that context
        // is returned even when it is not an Activity.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }
}
