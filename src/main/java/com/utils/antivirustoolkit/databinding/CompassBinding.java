/*
 * Binds the compass calibration screen: a next button, the compass view and a circular progress
 * bar, found under one root by bind; the inflate overloads create the root from
 * fragment_calibration_compass first.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.utils.antivirustoolkit.R;

/** Hand-written binding of layout fragment_calibration_compass. */
public class CompassBinding extends PlainBinding {
    public final android.view.View nextButton;
    public final android.view.View compassView;
    /**
     * CircularProgressBar is a third-party view; the layout's progressBar id must refer to it,
     * otherwise the cast in bind throws.
     */
    public final com.mikhaellopez.circularprogressbar.CircularProgressBar progressBar;

    public CompassBinding(View root, android.view.View nextButton, android.view.View compassView, com.mikhaellopez.circularprogressbar.CircularProgressBar progressBar) {
        super(root);
        this.nextButton = nextButton;
        this.compassView = compassView;
        this.progressBar = progressBar;
    }

    public static CompassBinding bind(View root) {
        return new CompassBinding(root,
                root.findViewById(R.id.nextButton),
                root.findViewById(R.id.compassView),
                root.findViewById(R.id.progressBar));
    }

    public static CompassBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_calibration_compass, parent, attach);
        // Attaching requires a non-null parent, and the returned binding then wraps the parent's
        // last child.
        return bind(attach ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }

    public static CompassBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
