/*
 * Binds the proximity calibration screen: its next button and the nested progress layout. bind
 * looks each view up by id under a root and wraps the progressLayout view in a
 * ProgressLayoutBinding. inflate first inflates fragment_calibration_proximity and then calls
 * bind, so both paths end in the same constructor.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.utils.antivirustoolkit.R;

/** Hand-written binding of layout fragment_calibration_proximity. */
public class ProximityBinding extends PlainBinding {
    public final android.view.View nextButton;
    public final com.utils.antivirustoolkit.databinding.ProgressLayoutBinding progressLayout;

    public ProximityBinding(View root, android.view.View nextButton, com.utils.antivirustoolkit.databinding.ProgressLayoutBinding progressLayout) {
        super(root);
        this.nextButton = nextButton;
        this.progressLayout = progressLayout;
    }

    public static ProximityBinding bind(View root) {
        return new ProximityBinding(root,
                root.findViewById(R.id.nextButton),
                com.utils.antivirustoolkit.databinding.ProgressLayoutBinding.bind(root.findViewById(R.id.progressLayout)));
    }

    public static ProximityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_calibration_proximity, parent, attach);
        // When attach is true, LayoutInflater.inflate returns the parent rather than the new view,
        // so the new view is taken as the parent's last child; with attach true and a null parent,
        // this line throws.
        return bind(attach ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }

    public static ProximityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
