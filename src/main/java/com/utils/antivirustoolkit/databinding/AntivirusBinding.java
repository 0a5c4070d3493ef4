/*
 * Binds the antivirus start screen's back arrow, title and button under one root; the inflate
 * overloads build that root from fragment_antivirus and hand it to bind.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.utils.antivirustoolkit.R;

/** Hand-written binding of layout fragment_antivirus. */
public class AntivirusBinding extends PlainBinding {
    public final android.view.View backArrow;
    public final android.widget.TextView title;
    public final android.widget.Button button;

    public AntivirusBinding(View root, android.view.View backArrow, android.widget.TextView title, android.widget.Button button) {
        super(root);
        this.backArrow = backArrow;
        this.title = title;
        this.button = button;
    }

    public static AntivirusBinding bind(View root) {
        // Arguments reach the constructor by position, so their order here must match its
        // parameter list; a view absent from the layout arrives as null.
        return new AntivirusBinding(root,
                root.findViewById(R.id.backArrow),
                root.findViewById(R.id.title),
                root.findViewById(R.id.button));
    }

    public static AntivirusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_antivirus, parent, attach);
        return bind(attach ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }

    public static AntivirusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
