/*
 * Binds one item_storage_usage row: a color swatch, a name, a usage text and the MemoryType
 * currently shown. setUsage records the type and pushes its label and color into the views, and it
 * does not touch usageText. Rows come from inflate or from binding an existing root, and both
 * paths go through the constructor.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import memory.MemoryType;

/** Hand-written binding of layout item_storage_usage (no data-binding compiler here). */
public class ItemStorageUsageBinding extends PlainBinding {
    @NonNull
    public final View usageColor;
    @NonNull
    public final TextView usageName;
    @NonNull
    public final TextView usageText;
    /**
     * Holds the last value given to setUsage, and stays null until one is set or after null is
     * passed.
     */
    @Nullable
    public MemoryType usage;

    protected ItemStorageUsageBinding(@NonNull View root) {
        super(root);
        this.usageColor = root.findViewById(com.utils.antivirustoolkit.R.id.usageColor);
        this.usageName = root.findViewById(com.utils.antivirustoolkit.R.id.usageName);
        this.usageText = root.findViewById(com.utils.antivirustoolkit.R.id.usageText);
    }

    /**
     * A null usage only clears the stored field, so the name and swatch keep what they showed
     * before.
     */
    public void setUsage(@Nullable MemoryType usage) {
        this.usage = usage;
        if (usage != null) {
            usageName.setText(usage.getLabel());
            // usage.getColor supplies a color resource id, which ContextCompat resolves to a color
            // value against the row's context, so the current theme and configuration apply.
            usageColor.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getRoot().getContext(), usage.getColor()));
        }
    }

    @Nullable
    public MemoryType getUsage() {
        return usage;
    }

    @NonNull
    public static ItemStorageUsageBinding bind(@NonNull View root) {
        return new ItemStorageUsageBinding(root);
    }

    @NonNull
    public static ItemStorageUsageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.utils.antivirustoolkit.R.layout.item_storage_usage, parent, attachToParent);
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(view);
    }

    @NonNull
    public static ItemStorageUsageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
