/*
 * Wraps the fragment_progress layout: a content container, progress indicator, title, subtitle and
 * shield container. Both inflate overloads land in bind, which passes the root to the constructor.
 * The constructor looks up the five views once and stores them in final fields.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Hand-written binding of layout fragment_progress (no data-binding compiler here). */
public class FragmentProgressBinding extends PlainBinding {
    @NonNull
    public final View content;
    @NonNull
    public final ProgressBar progressIndicator;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final View shieldContainer;

    protected FragmentProgressBinding(@NonNull View root) {
        super(root);
        this.content = root.findViewById(com.utils.antivirustoolkit.R.id.content);
        this.progressIndicator = root.findViewById(com.utils.antivirustoolkit.R.id.progressIndicator);
        this.title = root.findViewById(com.utils.antivirustoolkit.R.id.title);
        this.subtitle = root.findViewById(com.utils.antivirustoolkit.R.id.subtitle);
        this.shieldContainer = root.findViewById(com.utils.antivirustoolkit.R.id.shieldContainer);
    }

    @NonNull
    public static FragmentProgressBinding bind(@NonNull View root) {
        return new FragmentProgressBinding(root);
    }

    @NonNull
    public static FragmentProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.utils.antivirustoolkit.R.layout.fragment_progress, parent, attachToParent);
        // Attaching causes inflate to return the parent, so the newly appended last child is bound
        // instead; this needs a non-null parent.
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(view);
    }

    /**
     * Inflates without a parent, and the caller adds the returned root to its hierarchy.
     */
    @NonNull
    public static FragmentProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
