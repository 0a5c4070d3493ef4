/*
 * Binds the file manager screen's included header and its RecyclerView, and holds the section
 * passed to setSection; no view is updated from the section here.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.utils.antivirustoolkit.R;

import sections.SectionType;

/** Binding of fragment_file_manager: the header and the grid of file categories. */
public class FileManagerBinding extends PlainBinding {
    public final FilesHeaderBinding header;
    public final RecyclerView recyclerView;
    public SectionType section;

    protected FileManagerBinding(View root) {
        super(root);
        // The header is bound from the include's own root, so its back button, title and badge are
        // searched only inside it.
        header = FilesHeaderBinding.bind(root.findViewById(R.id.header));
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static FileManagerBinding bind(View root) {
        return new FileManagerBinding(root);
    }

    public static FileManagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_file_manager, parent, attach);
        return bind(attach ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }

    public void setSection(SectionType section) {
        this.section = section;
    }
}
