/*
 * Exposes the fragment_success_last layout's success icon, title, subtitle, button, placeholder,
 * recommendation view and native ad frame. A root from inflation or from the caller goes through
 * bind into the constructor. Each of the seven views is found once by id there, and the binding
 * holds nothing besides these references.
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
import recommendation.RecommendationView;

/** Hand-written binding of layout fragment_success_last (no data-binding compiler here). */
public class FragmentSuccessLastBinding extends PlainBinding {
    @NonNull
    public final ImageView iconSuccess;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final View button;
    @NonNull
    public final View placeholder;
    @NonNull
    public final RecommendationView recommendation;
    @NonNull
    public final FrameLayout nativeAd;

    protected FragmentSuccessLastBinding(@NonNull View root) {
        super(root);
        this.iconSuccess = root.findViewById(com.utils.antivirustoolkit.R.id.iconSuccess);
        this.title = root.findViewById(com.utils.antivirustoolkit.R.id.title);
        this.subtitle = root.findViewById(com.utils.antivirustoolkit.R.id.subtitle);
        this.button = root.findViewById(com.utils.antivirustoolkit.R.id.button);
        this.placeholder = root.findViewById(com.utils.antivirustoolkit.R.id.placeholder);
        this.recommendation = root.findViewById(com.utils.antivirustoolkit.R.id.recommendation);
        this.nativeAd = root.findViewById(com.utils.antivirustoolkit.R.id.nativeAd);
    }

    @NonNull
    public static FragmentSuccessLastBinding bind(@NonNull View root) {
        return new FragmentSuccessLastBinding(root);
    }

    @NonNull
    public static FragmentSuccessLastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.utils.antivirustoolkit.R.layout.fragment_success_last, parent, attachToParent);
        // When attaching, inflate gives back the parent, so the last child, the layout just added,
        // is the root to bind; a parent must be given.
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(view);
    }

    /**
     * Detached inflate, with no parent and no attachment.
     */
    @NonNull
    public static FragmentSuccessLastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
