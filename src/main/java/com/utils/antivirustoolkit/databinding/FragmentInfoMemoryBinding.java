/*
 * Exposes the fragment_info_memory layout's views: back button, percent text, three info rows,
 * category list and segmented memory bar. Inflation or an existing root flows through bind into
 * the constructor. The constructor resolves the plain views directly and wraps each included row
 * in its own LayoutInfoRowBinding, so callers reach each row's title and value through freeRow,
 * usedRow and totalRow.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import memoryui.SegmentedBar;

/** Hand-written binding of layout fragment_info_memory (no data-binding compiler here). */
public class FragmentInfoMemoryBinding extends PlainBinding {
    @NonNull
    public final View backButton;
    @NonNull
    public final TextView memoryPercent;
    @NonNull
    public final LayoutInfoRowBinding freeRow;
    @NonNull
    public final LayoutInfoRowBinding usedRow;
    @NonNull
    public final LayoutInfoRowBinding totalRow;
    @NonNull
    public final RecyclerView categoryList;
    @NonNull
    public final SegmentedBar memoryBar;

    protected FragmentInfoMemoryBinding(@NonNull View root) {
        super(root);
        this.backButton = root.findViewById(com.utils.antivirustoolkit.R.id.backButton);
        this.memoryPercent = root.findViewById(com.utils.antivirustoolkit.R.id.memoryPercent);
        // Each row includes layout_info_row, so the title and value ids repeat; binding from the
        // row's own root keeps the lookups inside that row instead of returning the first match
        // under the screen root.
        this.freeRow = LayoutInfoRowBinding.bind(root.findViewById(com.utils.antivirustoolkit.R.id.freeRow));
        this.usedRow = LayoutInfoRowBinding.bind(root.findViewById(com.utils.antivirustoolkit.R.id.usedRow));
        this.totalRow = LayoutInfoRowBinding.bind(root.findViewById(com.utils.antivirustoolkit.R.id.totalRow));
        this.categoryList = root.findViewById(com.utils.antivirustoolkit.R.id.categoryList);
        this.memoryBar = root.findViewById(com.utils.antivirustoolkit.R.id.memoryBar);
    }

    @NonNull
    public static FragmentInfoMemoryBinding bind(@NonNull View root) {
        return new FragmentInfoMemoryBinding(root);
    }

    @NonNull
    public static FragmentInfoMemoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.utils.antivirustoolkit.R.layout.fragment_info_memory, parent, attachToParent);
        // Attaching makes inflate return the parent, so the last child, which is the layout just
        // added, becomes the bound root; a parent must be supplied.
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentInfoMemoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
