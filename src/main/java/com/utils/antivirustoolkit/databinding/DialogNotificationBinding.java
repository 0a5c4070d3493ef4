/*
 * Binds the notification dialog's title, text, allow button and close text under one root; callers
 * go through bind or the inflate overloads, since the constructor is protected.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.utils.antivirustoolkit.R;

/** Binding of dialog_notification: the notification pre-permission dialogs A to F. */
public class DialogNotificationBinding extends PlainBinding {
    public final TextView title;
    public final TextView text;
    public final Button allowBtn;
    /**
     * closeBtn is a TextView, not a Button; the cast in the constructor throws if the layout's
     * view is of another class, and a missing id leaves the field null.
     */
    public final TextView closeBtn;

    protected DialogNotificationBinding(View root) {
        super(root);
        title = root.findViewById(R.id.title);
        text = root.findViewById(R.id.text);
        allowBtn = root.findViewById(R.id.allowBtn);
        closeBtn = root.findViewById(R.id.closeBtn);
    }

    public static DialogNotificationBinding bind(View root) {
        return new DialogNotificationBinding(root);
    }

    public static DialogNotificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.dialog_notification, parent, attach);
        return bind(attach ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }
}
