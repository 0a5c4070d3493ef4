/*
 * Binds the antivirus result screen: ten views, among them two result lists, a success icon, a
 * recommendation view and a frame for a native ad, are looked up under one root by bind and kept
 * as public final fields. Both inflate overloads build the root from fragment_antivirus_result and
 * delegate to bind, so each path performs the same lookups.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.utils.antivirustoolkit.R;

/** Hand-written binding of layout fragment_antivirus_result. */
public class AntivirusResultBinding extends PlainBinding {
    public final android.view.View bgGreen;
    public final android.widget.LinearLayout statisticResultList;
    public final android.widget.LinearLayout resultResultList;
    public final android.widget.ImageView iconSuccess;
    public final android.widget.TextView title;
    public final android.widget.TextView textStatus;
    public final android.view.View backArrow;
    /**
     * RecommendationView comes from the recommendation package; the layout's view with this id
     * must be of that class, or the cast made when bind passes it in throws.
     */
    public final recommendation.RecommendationView recommendationView;
    public final android.widget.FrameLayout nativeAd;
    public final android.view.View resultView;

    public AntivirusResultBinding(View root, android.view.View bgGreen, android.widget.LinearLayout statisticResultList, android.widget.LinearLayout resultResultList, android.widget.ImageView iconSuccess, android.widget.TextView title, android.widget.TextView textStatus, android.view.View backArrow, recommendation.RecommendationView recommendationView, android.widget.FrameLayout nativeAd, android.view.View resultView) {
        super(root);
        this.bgGreen = bgGreen;
        this.statisticResultList = statisticResultList;
        this.resultResultList = resultResultList;
        this.iconSuccess = iconSuccess;
        this.title = title;
        this.textStatus = textStatus;
        this.backArrow = backArrow;
        this.recommendationView = recommendationView;
        this.nativeAd = nativeAd;
        this.resultView = resultView;
    }

    public static AntivirusResultBinding bind(View root) {
        // The constructor takes its views by position and several share a type, e.g. title and
        // textStatus are both TextView, so swapping two arguments here still compiles but wires
        // the wrong views.
        return new AntivirusResultBinding(root,
                root.findViewById(R.id.bgGreen),
                root.findViewById(R.id.statisticResultList),
                root.findViewById(R.id.resultResultList),
                root.findViewById(R.id.iconSuccess),
                root.findViewById(R.id.title),
                root.findViewById(R.id.textStatus),
                root.findViewById(R.id.backArrow),
                root.findViewById(R.id.recommendationView),
                root.findViewById(R.id.nativeAd),
                root.findViewById(R.id.resultView));
    }

    public static AntivirusResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_antivirus_result, parent, attach);
        // parent must be non-null when attach is true; the new root is then its last child.
        return bind(attach ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }

    public static AntivirusResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
