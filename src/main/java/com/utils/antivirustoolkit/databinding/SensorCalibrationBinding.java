/*
 * Binds the sensor calibration screen: a RecyclerView, a button and an empty view, looked up by id
 * under the root. The inflate overloads inflate fragment_sensor_calibration and hand the resulting
 * view to bind, so every instance is built by the same lookup.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.utils.antivirustoolkit.R;

/** Hand-written binding of layout fragment_sensor_calibration. */
public class SensorCalibrationBinding extends PlainBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.view.View button;
    public final android.view.View emptyView;

    public SensorCalibrationBinding(View root, androidx.recyclerview.widget.RecyclerView recyclerView, android.view.View button, android.view.View emptyView) {
        super(root);
        this.recyclerView = recyclerView;
        this.button = button;
        this.emptyView = emptyView;
    }

    public static SensorCalibrationBinding bind(View root) {
        return new SensorCalibrationBinding(root,
                root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.button),
                root.findViewById(R.id.emptyView));
    }

    public static SensorCalibrationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_sensor_calibration, parent, attach);
        // Picks the view to bind: the parent's newest child when attached, because inflate then
        // returns the parent itself, or the inflated view otherwise.
        return bind(attach ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }

    public static SensorCalibrationBinding inflate(LayoutInflater inflater) {
        // Without a parent, LayoutInflater cannot build layout params for the root, so the root's
        // layout_width and layout_height attributes are not applied.
        return inflate(inflater, null, false);
    }
}
