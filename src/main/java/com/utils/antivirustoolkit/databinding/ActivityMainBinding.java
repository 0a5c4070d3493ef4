/*
 * Wraps the main activity's layout and exposes the frame that holds the navigation host; inflate
 * builds the view and bind looks the frame up.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.utils.antivirustoolkit.R;

/** Binding of activity_main: the container of the nav host. */
public class ActivityMainBinding extends PlainBinding {
    public final FrameLayout hostContainer;

    protected ActivityMainBinding(View root) {
        super(root);
        // The field is typed FrameLayout, so if the view with this id is another widget the
        // implicit cast throws ClassCastException; a missing id leaves the field null.
        hostContainer = root.findViewById(R.id.hostContainer);
    }

    public static ActivityMainBinding bind(View root) {
        return new ActivityMainBinding(root);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.activity_main, parent, attach);
        return bind(attach ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }
}
