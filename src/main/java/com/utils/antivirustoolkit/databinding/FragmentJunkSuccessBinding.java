/*
 * Holds the views of the fragment_junk_success layout: a green background view, success icon,
 * title, size texts, subtitle, button, recommendation view, native ad frame, recycler view and
 * placeholder. Inflation picks the root and hands it to bind, which runs the constructor. All
 * lookups happen once in the constructor against that root, so callers work only with the final
 * fields.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import recommendation.RecommendationView;

/** Hand-written binding of layout fragment_junk_success (no data-binding compiler here). */
public class FragmentJunkSuccessBinding extends PlainBinding {
    @NonNull
    public final View bgGreen;
    @NonNull
    public final ImageView iconSuccess;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView size;
    @NonNull
    public final TextView sizeText;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final View button;
    @NonNull
    public final RecommendationView recommendation;
    @NonNull
    public final FrameLayout nativeAd;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View placeholder;

    /**
     * Looks up each view below the given root, which may come from inflate or from an existing
     * view passed to bind.
     */
    protected FragmentJunkSuccessBinding(@NonNull View root) {
        super(root);
        this.bgGreen = root.findViewById(com.utils.antivirustoolkit.R.id.bgGreen);
        this.iconSuccess = root.findViewById(com.utils.antivirustoolkit.R.id.iconSuccess);
        this.title = root.findViewById(com.utils.antivirustoolkit.R.id.title);
        this.size = root.findViewById(com.utils.antivirustoolkit.R.id.size);
        this.sizeText = root.findViewById(com.utils.antivirustoolkit.R.id.size);
        this.subtitle = root.findViewById(com.utils.antivirustoolkit.R.id.subtitle);
        this.button = root.findViewById(com.utils.antivirustoolkit.R.id.button);
        this.recommendation = root.findViewById(com.utils.antivirustoolkit.R.id.recommendation);
        this.nativeAd = root.findViewById(com.utils.antivirustoolkit.R.id.nativeAd);
        this.recyclerView = root.findViewById(com.utils.antivirustoolkit.R.id.recyclerView);
        this.placeholder = root.findViewById(com.utils.antivirustoolkit.R.id.placeholder);
    }

    @NonNull
    public static FragmentJunkSuccessBinding bind(@NonNull View root) {
        return new FragmentJunkSuccessBinding(root);
    }

    @NonNull
    public static FragmentJunkSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.utils.antivirustoolkit.R.layout.fragment_junk_success, parent, attachToParent);
        // With attachToParent set, inflate returns the parent rather than the new layout, so the
        // parent's last child, the just-added layout, is what gets bound; the parent cannot be
        // null here.
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(view);
    }

    /**
     * Detached form: inflates with no parent, and the caller attaches the root later.
     */
    @NonNull
    public static FragmentJunkSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
