/*
 * Binds fragment_calibration_gyroscope and keeps its next button and its included video layout,
 * which is wrapped in its own VideoLayoutBinding. The lookups happen in bind, not in the
 * constructor, which only stores what it receives. Inflating ends in bind with the chosen root.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.utils.antivirustoolkit.R;

/** Hand-written binding of layout fragment_calibration_gyroscope. */
public class GyroscopeBinding extends PlainBinding {
    public final android.view.View nextButton;
    public final com.utils.antivirustoolkit.databinding.VideoLayoutBinding videoLayout;

    /**
     * Stores the supplied views without looking anything up, because bind is what finds them under
     * root.
     */
    public GyroscopeBinding(View root, android.view.View nextButton, com.utils.antivirustoolkit.databinding.VideoLayoutBinding videoLayout) {
        super(root);
        this.nextButton = nextButton;
        this.videoLayout = videoLayout;
    }

    public static GyroscopeBinding bind(View root) {
        return new GyroscopeBinding(root,
                root.findViewById(R.id.nextButton),
                com.utils.antivirustoolkit.databinding.VideoLayoutBinding.bind(root.findViewById(R.id.videoLayout)));
    }

    public static GyroscopeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_calibration_gyroscope, parent, attach);
        // inflate returns the parent when attach is true, so the last child, the layout just
        // added, is bound; attaching needs a parent.
        return bind(attach ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }

    public static GyroscopeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
