/*
 * Binds fragment_calibration_pixel: a next button, a color view and the included progress layout
 * as a ProgressLayoutBinding. bind resolves all three under the root and passes them to a
 * constructor that only stores them, and the inflate overloads choose the root before calling
 * bind.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.utils.antivirustoolkit.R;

/** Hand-written binding of layout fragment_calibration_pixel. */
public class PixelBinding extends PlainBinding {
    public final android.view.View nextButton;
    public final android.view.View colorView;
    public final com.utils.antivirustoolkit.databinding.ProgressLayoutBinding progressLayout;

    /**
     * No lookups happen here; every view comes from the caller, as bind supplies them.
     */
    public PixelBinding(View root, android.view.View nextButton, android.view.View colorView, com.utils.antivirustoolkit.databinding.ProgressLayoutBinding progressLayout) {
        super(root);
        this.nextButton = nextButton;
        this.colorView = colorView;
        this.progressLayout = progressLayout;
    }

    public static PixelBinding bind(View root) {
        return new PixelBinding(root,
                root.findViewById(R.id.nextButton),
                root.findViewById(R.id.colorView),
                com.utils.antivirustoolkit.databinding.ProgressLayoutBinding.bind(root.findViewById(R.id.progressLayout)));
    }

    public static PixelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_calibration_pixel, parent, attach);
        // If attach is true, inflate returns the parent, so the newly added last child is bound;
        // that case needs a non-null parent.
        return bind(attach ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }

    public static PixelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
