package e6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.utils.antivirustoolkit.R;

/** Hand-written binding of layout fragment_calibration_pixel. */
public class PixelBinding extends ViewDataBinding {
    public final android.view.View nextButton;
    public final android.view.View colorView;
    public final e6.ProgressLayoutBinding progressLayout;

    public PixelBinding(View root, android.view.View nextButton, android.view.View colorView, e6.ProgressLayoutBinding progressLayout) {
        super(null, root, 0);
        this.nextButton = nextButton;
        this.colorView = colorView;
        this.progressLayout = progressLayout;
    }

    public static PixelBinding bind(View root) {
        return new PixelBinding(root,
                root.findViewById(R.id.nextButton),
                root.findViewById(R.id.colorView),
                e6.ProgressLayoutBinding.bind(root.findViewById(R.id.progressLayout)));
    }

    public static PixelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_calibration_pixel, parent, attach);
        return bind(attach ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }

    public static PixelBinding inflate(LayoutInflater inflater) {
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
