/*
 * Binds the file manager's detail screen: toolbar, search view, a selection bar with its action
 * buttons, sort and group controls, and the file list, all looked up once in the constructor.
 * setSection pushes the section's title into the title view at once, while setViewModel attaches
 * an observer that keeps toggling the two bars for as long as the lifecycle owner lives. Because
 * of that, the owner must already be set when setViewModel is called.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.utils.antivirustoolkit.R;

import com.utils.antivirustoolkit.data.file_manager.details.ManagerViewModel;
import sections.FileSection;

/**
 * Binding of fragment_file_manager_details. The section sets the title; with a view model and a
 * lifecycle owner, the selection bar replaces the toolbar while the view model's selection flag
 * (loading) is true.
 */
public class FileManagerDetailsBinding extends PlainBinding {
    public final View toolbar;
    public final TextView title;
    public final SearchView searchView;
    public final View selectionBar;
    public final View backButton;
    public final View cancelSelectionButton;
    public final View deleteButton;
    public final View shareButton;
    public final View moveButton;
    public final View copyButton;
    public final View sortButton;
    public final TextView sortLabel;
    public final View sortClearButton;
    public final View groupButton;
    public final TextView groupCountText;
    public final View groupClearButton;
    public final RecyclerView recyclerView;
    public FileSection section;
    public ManagerViewModel viewModel;

    protected FileManagerDetailsBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        title = root.findViewById(R.id.title);
        searchView = root.findViewById(R.id.searchView);
        selectionBar = root.findViewById(R.id.selectionBar);
        backButton = root.findViewById(R.id.backButton);
        cancelSelectionButton = root.findViewById(R.id.cancelSelectionButton);
        deleteButton = root.findViewById(R.id.deleteButton);
        shareButton = root.findViewById(R.id.shareButton);
        moveButton = root.findViewById(R.id.moveButton);
        copyButton = root.findViewById(R.id.copyButton);
        sortButton = root.findViewById(R.id.sortButton);
        sortLabel = root.findViewById(R.id.sortLabel);
        sortClearButton = root.findViewById(R.id.sortClearButton);
        groupButton = root.findViewById(R.id.groupButton);
        groupCountText = root.findViewById(R.id.groupCountText);
        groupClearButton = root.findViewById(R.id.groupClearButton);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static FileManagerDetailsBinding bind(View root) {
        return new FileManagerDetailsBinding(root);
    }

    public static FileManagerDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_file_manager_details, parent, attach);
        return bind(attach ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }

    public void setSection(FileSection section) {
        this.section = section;
        // A null section is stored but the title keeps its previous text.
        if (section != null) {
            title.setText(section.getTitle());
        }
    }

    public void setViewModel(ManagerViewModel viewModel) {
        this.viewModel = viewModel;
        LifecycleOwner owner = getLifecycleOwner();
        // With no view model or no owner, the field is set but nothing is observed, so both bars
        // keep their layout visibility.
        if (viewModel != null && owner != null) {
            // Each call adds another observer on loading; earlier ones stay attached until the
            // owner is destroyed.
            viewModel.loading.observe(owner, selecting -> {
                // Boolean.TRUE.equals treats null like false, so an unset value shows the toolbar
                // and hides the selection bar.
                boolean on = Boolean.TRUE.equals(selecting);
                selectionBar.setVisibility(on ? View.VISIBLE : View.GONE);
                // INVISIBLE keeps the toolbar's space in the layout, while the selection bar,
                // hidden with GONE, takes none.
                toolbar.setVisibility(on ? View.INVISIBLE : View.VISIBLE);
            });
        }
    }
}
