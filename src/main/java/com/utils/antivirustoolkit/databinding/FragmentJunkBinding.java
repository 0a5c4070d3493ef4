/*
 * Gives typed access to the fragment_junk layout: back button, toolbar title, total size and
 * selected texts, recycler view, loading view, empty text and clean button. Inflating and binding
 * an existing root both end in the constructor, which finds each of the eight views once by id.
 * The binding keeps no other state than these final view references.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** Hand-written binding of layout fragment_junk (no data-binding compiler here). */
public class FragmentJunkBinding extends PlainBinding {
    @NonNull
    public final View backButton;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final TextView totalSize;
    @NonNull
    public final TextView selectedText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View loadingView;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final Button cleanButton;

    protected FragmentJunkBinding(@NonNull View root) {
        super(root);
        this.backButton = root.findViewById(com.utils.antivirustoolkit.R.id.backButton);
        this.toolbarTitle = root.findViewById(com.utils.antivirustoolkit.R.id.toolbarTitle);
        this.totalSize = root.findViewById(com.utils.antivirustoolkit.R.id.totalSize);
        this.selectedText = root.findViewById(com.utils.antivirustoolkit.R.id.selectedText);
        this.recyclerView = root.findViewById(com.utils.antivirustoolkit.R.id.recyclerView);
        this.loadingView = root.findViewById(com.utils.antivirustoolkit.R.id.loadingView);
        this.emptyText = root.findViewById(com.utils.antivirustoolkit.R.id.emptyText);
        this.cleanButton = root.findViewById(com.utils.antivirustoolkit.R.id.cleanButton);
    }

    @NonNull
    public static FragmentJunkBinding bind(@NonNull View root) {
        return new FragmentJunkBinding(root);
    }

    @NonNull
    public static FragmentJunkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.utils.antivirustoolkit.R.layout.fragment_junk, parent, attachToParent);
        // Attaching makes inflate return the parent instead of the new layout, so the last child
        // of the parent, the one just appended, is the root handed to bind; this requires a
        // non-null parent.
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(view);
    }

    /**
     * Inflates detached with no parent, and the caller attaches the returned root.
     */
    @NonNull
    public static FragmentJunkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
