/*
 * Collects the views of the fragment_info_wifi layout. It pairs a speed test area (speedometer,
 * phase text, speed, download and upload values, error text, start button) with an info list,
 * placeholder, recommendation view and native ad frame. Both inflate overloads end in bind, which
 * builds the binding from the chosen root, and the constructor performs all thirteen id lookups up
 * front so the fields are ready as soon as bind returns.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.utils.antivirustoolkit.ui.info_wifi.Speedometer;
import recommendation.RecommendationView;

/** Hand-written binding of layout fragment_info_wifi (no data-binding compiler here). */
public class FragmentInfoWifiBinding extends PlainBinding {
    @NonNull
    public final View backButton;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final Speedometer speedometer;
    @NonNull
    public final TextView phaseText;
    @NonNull
    public final TextView speedValue;
    @NonNull
    public final TextView downloadValue;
    @NonNull
    public final TextView uploadValue;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final Button startButton;
    @NonNull
    public final LinearLayout infoList;
    @NonNull
    public final View placeholder;
    @NonNull
    public final RecommendationView recommendation;
    @NonNull
    public final FrameLayout nativeAd;

    /**
     * Every field is final and set here from the given root, so binding a different view tree
     * means calling bind again on that tree.
     */
    protected FragmentInfoWifiBinding(@NonNull View root) {
        super(root);
        this.backButton = root.findViewById(com.utils.antivirustoolkit.R.id.backButton);
        this.toolbarTitle = root.findViewById(com.utils.antivirustoolkit.R.id.toolbarTitle);
        this.speedometer = root.findViewById(com.utils.antivirustoolkit.R.id.speedometer);
        this.phaseText = root.findViewById(com.utils.antivirustoolkit.R.id.phaseText);
        this.speedValue = root.findViewById(com.utils.antivirustoolkit.R.id.speedValue);
        this.downloadValue = root.findViewById(com.utils.antivirustoolkit.R.id.downloadValue);
        this.uploadValue = root.findViewById(com.utils.antivirustoolkit.R.id.uploadValue);
        this.errorText = root.findViewById(com.utils.antivirustoolkit.R.id.errorText);
        this.startButton = root.findViewById(com.utils.antivirustoolkit.R.id.startButton);
        this.infoList = root.findViewById(com.utils.antivirustoolkit.R.id.infoList);
        this.placeholder = root.findViewById(com.utils.antivirustoolkit.R.id.placeholder);
        this.recommendation = root.findViewById(com.utils.antivirustoolkit.R.id.recommendation);
        this.nativeAd = root.findViewById(com.utils.antivirustoolkit.R.id.nativeAd);
    }

    @NonNull
    public static FragmentInfoWifiBinding bind(@NonNull View root) {
        return new FragmentInfoWifiBinding(root);
    }

    @NonNull
    public static FragmentInfoWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.utils.antivirustoolkit.R.layout.fragment_info_wifi, parent, attachToParent);
        // With attachToParent true, the inflater hands back the parent, so the newly appended last
        // child is used as the root; the parent must not be null then.
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(view);
    }

    /**
     * Detached inflate: there is no parent and nothing is attached, so the caller inserts the
     * returned root.
     */
    @NonNull
    public static FragmentInfoWifiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
