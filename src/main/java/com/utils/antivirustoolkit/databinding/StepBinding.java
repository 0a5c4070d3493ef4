/*
 * Binds the calibration step screen: the next button, the step counter text and the nested
 * progress layout. bind resolves each view by id, and inflate inflates fragment_calibration_step
 * before delegating to bind. The nested layout is bound through ProgressLayoutBinding, so its
 * views are found under the progressLayout view rather than under this root.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.utils.antivirustoolkit.R;

/** Hand-written binding of layout fragment_calibration_step. */
public class StepBinding extends PlainBinding {
    public final android.view.View nextButton;
    public final android.widget.TextView stepCount;
    public final com.utils.antivirustoolkit.databinding.ProgressLayoutBinding progressLayout;

    public StepBinding(View root, android.view.View nextButton, android.widget.TextView stepCount, com.utils.antivirustoolkit.databinding.ProgressLayoutBinding progressLayout) {
        super(root);
        this.nextButton = nextButton;
        this.stepCount = stepCount;
        this.progressLayout = progressLayout;
    }

    public static StepBinding bind(View root) {
        // The layout must contain progressLayout, because ProgressLayoutBinding.bind calls
        // findViewById on the view it gets and would throw a NullPointerException on null.
        return new StepBinding(root,
                root.findViewById(R.id.nextButton),
                root.findViewById(R.id.stepCount),
                com.utils.antivirustoolkit.databinding.ProgressLayoutBinding.bind(root.findViewById(R.id.progressLayout)));
    }

    public static StepBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_calibration_step, parent, attach);
        return bind(attach ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }

    public static StepBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
