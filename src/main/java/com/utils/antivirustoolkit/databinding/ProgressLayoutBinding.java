/*
 * Holds the circular progress bar and its text label from an included progress layout, looked up
 * by id under a given root. The screen bindings below build one from their own progressLayout view
 * when they bind.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.View;
import android.widget.TextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import com.utils.antivirustoolkit.R;

/** Views of the included layout layout_calibration_progress. */
public class ProgressLayoutBinding {
    public final View root;
    public final CircularProgressBar progressBar;
    public final TextView progressText;

    public ProgressLayoutBinding(View root, CircularProgressBar progressBar, TextView progressText) {
        this.root = root;
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    public static ProgressLayoutBinding bind(View root) {
        // findViewById returns null when an id is missing under root, so either field can end up
        // null without any error here.
        return new ProgressLayoutBinding(root, root.findViewById(R.id.progressBar),
                root.findViewById(R.id.progressText));
    }
}
