/*
 * Binds the fragment_junk_details layout, holding its back button, title, subtitle and recycler
 * view. The inflate overloads produce a view tree and pass its root to bind, which constructs the
 * binding. The constructor resolves the four ids once against that root.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** Hand-written binding of layout fragment_junk_details (no data-binding compiler here). */
public class FragmentJunkDetailsBinding extends PlainBinding {
    @NonNull
    public final View backButton;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final RecyclerView recyclerView;

    protected FragmentJunkDetailsBinding(@NonNull View root) {
        super(root);
        this.backButton = root.findViewById(com.utils.antivirustoolkit.R.id.backButton);
        this.title = root.findViewById(com.utils.antivirustoolkit.R.id.title);
        this.subtitle = root.findViewById(com.utils.antivirustoolkit.R.id.subtitle);
        this.recyclerView = root.findViewById(com.utils.antivirustoolkit.R.id.recyclerView);
    }

    @NonNull
    public static FragmentJunkDetailsBinding bind(@NonNull View root) {
        return new FragmentJunkDetailsBinding(root);
    }

    @NonNull
    public static FragmentJunkDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.utils.antivirustoolkit.R.layout.fragment_junk_details, parent, attachToParent);
        // Because inflate returns the parent when attaching, the last child, the layout just
        // added, is taken as the root; a parent is required on this path.
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(view);
    }

    /**
     * Detached inflate with no parent, leaving the caller to insert the view.
     */
    @NonNull
    public static FragmentJunkDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
