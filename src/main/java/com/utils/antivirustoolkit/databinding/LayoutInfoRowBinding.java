/*
 * Binds a layout_info_row, which is a title and value pair. FragmentInfoMemoryBinding wraps its
 * free, used and total rows in this class, and both inflate overloads pass the chosen root to bind
 * and the constructor.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Hand-written binding of layout layout_info_row (no data-binding compiler here). */
public class LayoutInfoRowBinding extends PlainBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView value;

    /**
     * Searches only under the row's own root, so several rows with these ids on one screen each
     * get their own title and value.
     */
    protected LayoutInfoRowBinding(@NonNull View root) {
        super(root);
        this.title = root.findViewById(com.utils.antivirustoolkit.R.id.title);
        this.value = root.findViewById(com.utils.antivirustoolkit.R.id.value);
    }

    @NonNull
    public static LayoutInfoRowBinding bind(@NonNull View root) {
        return new LayoutInfoRowBinding(root);
    }

    @NonNull
    public static LayoutInfoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.utils.antivirustoolkit.R.layout.layout_info_row, parent, attachToParent);
        // Attaching returns the parent from inflate, so its last child, the newly inflated row, is
        // bound; the parent must be non-null.
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutInfoRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
