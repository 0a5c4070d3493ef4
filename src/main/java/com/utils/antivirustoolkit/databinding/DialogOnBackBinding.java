/*
 * Binds the exit dialog's stay button, leave text, an image and three text views under one root;
 * bind and both inflate overloads end in the protected constructor's lookups.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.utils.antivirustoolkit.R;

/** Binding of dialog_on_back: the exit dialog. */
public class DialogOnBackBinding extends PlainBinding {
    public final Button dontLeave;
    public final TextView leave;
    public final ImageView imageView31;
    /**
     * The view with id imageView32 must be a TextView, as this field's type demands, or the
     * constructor throws ClassCastException.
     */
    public final TextView imageView32;
    public final TextView textView400;
    public final TextView textView401;

    protected DialogOnBackBinding(View root) {
        super(root);
        dontLeave = root.findViewById(R.id.dontLeave);
        leave = root.findViewById(R.id.leave);
        imageView31 = root.findViewById(R.id.imageView31);
        imageView32 = root.findViewById(R.id.imageView32);
        textView400 = root.findViewById(R.id.textView400);
        textView401 = root.findViewById(R.id.textView401);
    }

    public static DialogOnBackBinding bind(View root) {
        return new DialogOnBackBinding(root);
    }

    public static DialogOnBackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogOnBackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Attaching needs a non-null parent; the inflated root is then found as the parent's last
        // child, since inflate returns the parent.
        View view = inflater.inflate(R.layout.dialog_on_back, parent, attach);
        return bind(attach ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }
}
