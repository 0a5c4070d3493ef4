/*
 * Binds the accelerometer calibration screen: bind finds the next button, the value text and the
 * included progress layout under a root, and the inflate overloads create that root from the
 * layout and pass it to bind.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.utils.antivirustoolkit.R;

/** Hand-written binding of layout fragment_calibration_accelerometer. */
public class AccelerometerBinding extends PlainBinding {
    public final android.view.View nextButton;
    public final android.widget.TextView valueText;
    public final com.utils.antivirustoolkit.databinding.ProgressLayoutBinding progressLayout;

    public AccelerometerBinding(View root, android.view.View nextButton, android.widget.TextView valueText, com.utils.antivirustoolkit.databinding.ProgressLayoutBinding progressLayout) {
        super(root);
        this.nextButton = nextButton;
        this.valueText = valueText;
        this.progressLayout = progressLayout;
    }

    public static AccelerometerBinding bind(View root) {
        // The included progress layout is bound from its own root view, so its children are looked
        // up only inside that include.
        return new AccelerometerBinding(root,
                root.findViewById(R.id.nextButton),
                root.findViewById(R.id.valueText),
                com.utils.antivirustoolkit.databinding.ProgressLayoutBinding.bind(root.findViewById(R.id.progressLayout)));
    }

    public static AccelerometerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_calibration_accelerometer, parent, attach);
        // When attach is true the inflater returns parent, so the inflated root is the parent's
        // last child, e.g. index 2 once a third child has been added.
        return bind(attach ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }

    public static AccelerometerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
