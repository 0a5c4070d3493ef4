/*
 * Wraps the fragment_intro layout's title, checkbox and start button. Both inflate overloads reach
 * bind, and its constructor finds the three views by id under the given root.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.utils.antivirustoolkit.R;

/** Binding of fragment_intro: the intro screen. */
public class FragmentIntroBinding extends PlainBinding {
    public final TextView title;
    public final CheckBox checkBox;
    public final Button startButton;

    protected FragmentIntroBinding(View root) {
        super(root);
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
        // When attach is true, inflate returns the parent, so its last child, the intro layout
        // just added, is bound instead; attaching needs a parent.
        return bind(attach ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }
}
