package e6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.utils.antivirustoolkit.R;

/** Hand-written binding of layout fragment_calibration_proximity. */
public class ProximityBinding extends ViewDataBinding {
    public final android.view.View nextButton;
    public final e6.ProgressLayoutBinding progressLayout;

    public ProximityBinding(View root, android.view.View nextButton, e6.ProgressLayoutBinding progressLayout) {
        super(null, root, 0);
        this.nextButton = nextButton;
        this.progressLayout = progressLayout;
    }

    public static ProximityBinding bind(View root) {
        return new ProximityBinding(root,
                root.findViewById(R.id.nextButton),
                e6.ProgressLayoutBinding.bind(root.findViewById(R.id.progressLayout)));
    }

    public static ProximityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_calibration_proximity, parent, attach);
        return bind(attach ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }

    public static ProximityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }
}
