/*
 * Wraps a fragment's host context so a request for the layout inflater returns one cloned onto
 * this wrapper, while every other service comes from the base context.
 */
package app.injection;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

/**
 * The context a fragment with injection hands out (Hilt's FragmentContextWrapper): the host
 * context, with a layout inflater bound to this wrapper.
 */
public final class FragmentContextWrapper extends ContextWrapper {
    private final Fragment fragment;
    private LayoutInflater baseInflater;
    private LayoutInflater inflater;

    public FragmentContextWrapper(Context base, Fragment fragment) {
        super(base);
        this.fragment = fragment;
    }

    /**
     * The given inflater, rather than the base context's, is the one cloned later.
     */
    public FragmentContextWrapper(LayoutInflater baseInflater, Fragment fragment) {
        super(baseInflater.getContext());
        this.baseInflater = baseInflater;
        this.fragment = fragment;
    }

    @Override
    public Object getSystemService(String name) {
        if (!LAYOUT_INFLATER_SERVICE.equals(name)) {
            return getBaseContext().getSystemService(name);
        }
        // The clone is made on the first request and reused afterwards.
        if (inflater == null) {
            if (baseInflater == null) {
                // Only a wrapper built from a Context has no base inflater yet, so it fetches one
                // here.
                baseInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            }
            // cloneInContext makes inflated views report this wrapper as their context.
            inflater = baseInflater.cloneInContext(this);
        }
        return inflater;
    }
}
