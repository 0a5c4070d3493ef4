package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.utils.antivirustoolkit.R;

/** Binding of fragment_intro: the intro screen. */
public class FragmentIntroBinding extends ViewDataBinding {
    public final TextView title;
    public final CheckBox checkBox;
    public final Button startButton;

    protected FragmentIntroBinding(View root) {
        super(null, root, 0);
        title = root.findViewById(R.id.title);
        checkBox = root.findViewById(R.id.checkBox);
        startButton = root.findViewById(R.id.startButton);
    }

    public static FragmentIntroBinding bind(View root) {
        return new FragmentIntroBinding(root);
    }

    public static FragmentIntroBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentIntroBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_intro, parent, attach);
        return bind(attach ? parent.getChildAt(parent.getChildCount() - 1) : view);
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
