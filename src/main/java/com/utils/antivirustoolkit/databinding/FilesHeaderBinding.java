/*
 * Wraps the file manager's included header: its back button, title and badge, found under the
 * header's root. Only bind is offered, since the enclosing binding supplies the included view.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.View;
import android.widget.TextView;

import com.utils.antivirustoolkit.R;

/** Binding of layout_files_header (the file manager's header, included as "header"). */
public class FilesHeaderBinding extends PlainBinding {
    public final View backButton;
    public final TextView title;
    public final View badge;

    protected FilesHeaderBinding(View root) {
        super(root);
        backButton = root.findViewById(R.id.backButton);
        title = root.findViewById(R.id.title);
        badge = root.findViewById(R.id.badge);
    }

    public static FilesHeaderBinding bind(View root) {
        return new FilesHeaderBinding(root);
    }
}
