/*
 * Holds the views of the fragment_info_device layout: back button, toolbar title, info list,
 * placeholder, recommendation view and native ad frame. The inflate overloads produce the view
 * tree and route its root through bind into the constructor. Each view is found by id once in the
 * constructor and kept in a final field.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import recommendation.RecommendationView;

/** Hand-written binding of layout fragment_info_device (no data-binding compiler here). */
public class FragmentInfoDeviceBinding extends PlainBinding {
    @NonNull
    public final View backButton;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final LinearLayout infoList;
    @NonNull
    public final View placeholder;
    @NonNull
    public final RecommendationView recommendation;
    @NonNull
    public final FrameLayout nativeAd;

    protected FragmentInfoDeviceBinding(@NonNull View root) {
        super(root);
        this.backButton = root.findViewById(com.utils.antivirustoolkit.R.id.backButton);
        this.toolbarTitle = root.findViewById(com.utils.antivirustoolkit.R.id.toolbarTitle);
        this.infoList = root.findViewById(com.utils.antivirustoolkit.R.id.infoList);
        this.placeholder = root.findViewById(com.utils.antivirustoolkit.R.id.placeholder);
        this.recommendation = root.findViewById(com.utils.antivirustoolkit.R.id.recommendation);
        this.nativeAd = root.findViewById(com.utils.antivirustoolkit.R.id.nativeAd);
    }

    @NonNull
    public static FragmentInfoDeviceBinding bind(@NonNull View root) {
        return new FragmentInfoDeviceBinding(root);
    }

    @NonNull
    public static FragmentInfoDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.utils.antivirustoolkit.R.layout.fragment_info_device, parent, attachToParent);
        // In the attach case inflate returns the parent itself, and the layout just added sits at
        // the end of the parent's children, so the last child is read; a null parent here would
        // fail.
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(view);
    }

    /**
     * Shortcut for a detached inflate, leaving the caller to place the root view.
     */
    @NonNull
    public static FragmentInfoDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
