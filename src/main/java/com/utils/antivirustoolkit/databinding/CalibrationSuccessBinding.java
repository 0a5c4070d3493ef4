/*
 * Binds the calibration success screen's Lottie animation view and its button under one root;
 * inflate builds the root from fragment_calibration_success and passes it to bind.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.utils.antivirustoolkit.R;

/** Hand-written binding of layout fragment_calibration_success. */
public class CalibrationSuccessBinding extends PlainBinding {
    /**
     * Typed as LottieAnimationView, so the layout's view with id animationView must be one, or
     * bind throws ClassCastException.
     */
    public final com.airbnb.lottie.LottieAnimationView animationView;
    public final android.view.View button;

    public CalibrationSuccessBinding(View root, com.airbnb.lottie.LottieAnimationView animationView, android.view.View button) {
        super(root);
        this.animationView = animationView;
        this.button = button;
    }

    public static CalibrationSuccessBinding bind(View root) {
        return new CalibrationSuccessBinding(root,
                root.findViewById(R.id.animationView),
                root.findViewById(R.id.button));
    }

    public static CalibrationSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_calibration_success, parent, attach);
        return bind(attach ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }

    public static CalibrationSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
