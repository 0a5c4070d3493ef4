package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.utils.antivirustoolkit.R;

/** Hand-written binding of layout fragment_antivirus_progress. */
public class AntivirusProgressBinding extends PlainBinding {
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView progressText;

    public AntivirusProgressBinding(View root, android.widget.ProgressBar progressBar, android.widget.TextView progressText) {
        super(root);
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    public static AntivirusProgressBinding bind(View root) {
        return new AntivirusProgressBinding(root,
                root.findViewById(R.id.progressBar),
                root.findViewById(R.id.progressText));
    }

    public static AntivirusProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_antivirus_progress, parent, attach);
        return bind(attach ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }

    /**
     * Builds a detached view with no parent, so the root's layout attributes are not turned into
     * layout params, as there is no parent to create them.
     */
    public static AntivirusProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
