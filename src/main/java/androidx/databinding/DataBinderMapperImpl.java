/*
 * The table is filled once in the static initializer and only read after that. getDataBinder looks
 * up the layout id and calls the stored Binder with the root view; a layout that is not listed
 * gives null. The overload for several views binds only the first root. Tag lookup returns 0 and
 * BR-id naming returns null.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

/**
 * Maps layout ids to the hand-written binding classes (there is no data-binding compiler here),
 * so that DataBindingUtil.inflate/bind/setContentView return them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /** Builds the binding of one layout around its inflated root. */
    public interface Binder {
        /**
         * root is a view already inflated from the layout this binder is registered for; the
         * binder does not check that.
         */
        ViewDataBinding bind(DataBindingComponent component, View root);
    }

    /**
     * SparseArray keys by int without boxing; putting the same layout twice keeps the last binder.
     */
    private static final SparseArray<Binder> BINDERS = new SparseArray<>();

    static {
        // Every binder ignores component and builds the binding from root alone, through that
        // binding class's static bind.
        BINDERS.put(com.utils.antivirustoolkit.R.layout.fragment_file_manager, (component, root) -> com.utils.antivirustoolkit.databinding.FileManagerBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.fragment_file_manager_details, (component, root) -> com.utils.antivirustoolkit.databinding.FileManagerDetailsBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.fragment_calibration_compass, (component, root) -> com.utils.antivirustoolkit.databinding.CompassBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.fragment_calibration_light, (component, root) -> com.utils.antivirustoolkit.databinding.LightBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.fragment_calibration_gyroscope, (component, root) -> com.utils.antivirustoolkit.databinding.GyroscopeBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.fragment_calibration_accelerometer, (component, root) -> com.utils.antivirustoolkit.databinding.AccelerometerBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.fragment_calibration_proximity, (component, root) -> com.utils.antivirustoolkit.databinding.ProximityBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.fragment_calibration_step, (component, root) -> com.utils.antivirustoolkit.databinding.StepBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.fragment_calibration_pixel, (component, root) -> com.utils.antivirustoolkit.databinding.PixelBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.fragment_calibration_touch_screen, (component, root) -> com.utils.antivirustoolkit.databinding.TouchScreenBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.fragment_sensor_calibration, (component, root) -> com.utils.antivirustoolkit.databinding.SensorCalibrationBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.fragment_calibration_success, (component, root) -> com.utils.antivirustoolkit.databinding.CalibrationSuccessBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.fragment_antivirus_result, (component, root) -> com.utils.antivirustoolkit.databinding.AntivirusResultBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.fragment_antivirus, (component, root) -> com.utils.antivirustoolkit.databinding.AntivirusBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.fragment_antivirus_progress, (component, root) -> com.utils.antivirustoolkit.databinding.AntivirusProgressBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.fragment_dashboard, (component, root) -> com.utils.antivirustoolkit.databinding.DashboardBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.fragment_apps_monitoring, (component, root) -> com.utils.antivirustoolkit.databinding.AppsMonitoringBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.fragment_apps_monitoring_details, (component, root) -> com.utils.antivirustoolkit.databinding.AppsMonitoringDetailsBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.activity_main, (component, root) -> com.utils.antivirustoolkit.databinding.ActivityMainBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.dialog_on_back, (component, root) -> com.utils.antivirustoolkit.databinding.DialogOnBackBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.fragment_intro, (component, root) -> com.utils.antivirustoolkit.databinding.FragmentIntroBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.dialog_notification, (component, root) -> com.utils.antivirustoolkit.databinding.DialogNotificationBinding.bind(root));
        BINDERS.put(com.utils.antivirustoolkit.R.layout.fragment_junk_success, (component, root) -> com.utils.antivirustoolkit.databinding.FragmentJunkSuccessBinding.bind(root));
        // One line per layout: BINDERS.put(R.layout.<layout>, (component, root) -> <Layout>Binding.bind(root));
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unregistered layout id gives null, not an exception.
        Binder binder = BINDERS.get(layoutId);
        return binder == null ? null : binder.bind(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty views give null. Otherwise only views[0] is bound, so a layout with
        // several root views gets a binding of its first root only.
        return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // Returns 0 for every tag, so no layout is ever found by tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Returns null for every id, since there are no BR ids to name.
        return null;
    }
}
