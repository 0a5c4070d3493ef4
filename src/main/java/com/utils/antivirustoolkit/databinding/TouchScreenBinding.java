/*
 * Binds the touch-screen calibration screen: the next button, the touch area and the nested
 * progress layout. The static bind resolves them by id under the root, and the inflate overloads
 * inflate fragment_calibration_touch_screen and then bind. The nested progress views come from a
 * separate ProgressLayoutBinding.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.utils.antivirustoolkit.R;

/** Hand-written binding of layout fragment_calibration_touch_screen. */
public class TouchScreenBinding extends PlainBinding {
    public final android.view.View nextButton;
    /**
     * A plain View, so a caller that needs touch handling attaches its own listener to it.
     */
    public final android.view.View touchArea;
    public final com.utils.antivirustoolkit.databinding.ProgressLayoutBinding progressLayout;

    public TouchScreenBinding(View root, android.view.View nextButton, android.view.View touchArea, com.utils.antivirustoolkit.databinding.ProgressLayoutBinding progressLayout) {
        super(root);
        this.nextButton = nextButton;
        this.touchArea = touchArea;
        this.progressLayout = progressLayout;
    }

    public static TouchScreenBinding bind(View root) {
        return new TouchScreenBinding(root,
                root.findViewById(R.id.nextButton),
                root.findViewById(R.id.touchArea),
                com.utils.antivirustoolkit.databinding.ProgressLayoutBinding.bind(root.findViewById(R.id.progressLayout)));
    }

    public static TouchScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_calibration_touch_screen, parent, attach);
        // With attach true the returned value is the parent, so the last child is used to reach
        // the inflated layout itself.
        return bind(attach ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }

    public static TouchScreenBinding inflate(LayoutInflater inflater) {
        // A detached inflate, for callers that add the root to a container themselves.
        return inflate(inflater, null, false);
    }
}
