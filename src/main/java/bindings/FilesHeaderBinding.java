package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.utils.antivirustoolkit.R;

/** Binding of layout_files_header (the file manager's header, included as "header"). */
public class FilesHeaderBinding extends ViewDataBinding {
    public final View backButton;
    public final TextView title;
    public final View badge;

    protected FilesHeaderBinding(View root) {
        super(null, root, 0);
        backButton = root.findViewById(R.id.backButton);
        title = root.findViewById(R.id.title);
        badge = root.findViewById(R.id.badge);
    }

    public static FilesHeaderBinding bind(View root) {
        return new FilesHeaderBinding(root);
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
