/*
 * Lists the files of one section and lets the user select them and act on them. onCreateView reads
 * the section name from the "section" argument and binds it with a fragment-scoped
 * ManagerViewModel. It also installs an empty FileListAdapter, which setFiles can later replace.
 * onViewCreated connects the buttons, the search view and the LiveData observers through numbered
 * handler objects. Selection changes come back from the adapter through updateSelection, and
 * runWithAd lets every fifth action wait for an ad.
 */
package com.utils.antivirustoolkit.data.file_manager.details

import home.BaseActivity as BaseFileManagerActivity
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.utils.antivirustoolkit.databinding.FileManagerDetailsBinding
import com.utils.antivirustoolkit.R
import app.tasks.ActionRunnable
import observers.FunctionObserver
import filelist.FileListAdapter
import filelist.FileListCallbacks
import sections.FileSection
import app.toolkit.util.CommonUtils
import com.utils.antivirustoolkit.ui.MainViewModel

class FileManagerDetailsFragment : DetailsFragmentBase(), FileListCallbacks {
    lateinit var viewModel: ManagerViewModel
    lateinit var mainViewModel: MainViewModel
    lateinit var binding: FileManagerDetailsBinding

    lateinit var adapter: FileListAdapter
    lateinit var section: FileSection
    var actionCount = 0

    /**
     * As the adapter's listener, any count above zero sets loading to true and zero sets it to
     * false, while history receives the adapter's current selected items.
     */
    override fun updateSelection(count: Int) {
        viewModel.loading.value = count > 0
        viewModel.history.value = adapter.selectedItems
    }

    /**
     * Each call builds a new adapter, and the adapter field always points at the newest one, which
     * updateSelection reads. The cast throws ClassCastException unless the host activity is that
     * BaseActivity type.
     */
    fun setFiles(list: ArrayList<*>) {
        val activity = requireActivity() as BaseFileManagerActivity
        val callback = DetailsStateCallback(this, 5)
        val fileAdapter = FileListAdapter(activity, list, callback)
        adapter = fileAdapter
        fileAdapter.listener = this
        binding.recyclerView.adapter = fileAdapter
    }

    // Every fifth action is run after an ad instead of right away, when there is an ad manager
    fun runWithAd(action: () -> Any?) {
        // The counter is pre-incremented from 0, so calls 1 to 4 run at once and calls 5, 10, 15
        // and so on go through adManager. The count lives on this fragment instance and starts
        // over with a new one. Without an ad manager the action runs at once.
        if (++actionCount % 5 == 0 && mainViewModel.adManager != null) {
            mainViewModel.adManager?.show(requireActivity(), ActionRunnable(0, this, action))
            return
        }
        action.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_file_manager_details, container, false
        )

        viewModel = ViewModelProvider(this).get(ManagerViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        // A missing argument falls back to DOWNLOADS. A name that matches no FileSection constant
        // makes valueOf throw IllegalArgumentException.
        val v = arguments?.getString("section") ?: "DOWNLOADS"
        section = FileSection.valueOf(v)
        binding.setSection(section)
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)
        // An empty list gives the recycler an adapter at once, so the lateinit adapter is set
        // before any callback or observer reads it.
        setFiles(ArrayList<Any?>())

        CommonUtils.setLightStatusBar(requireActivity())

        // The root clears only the navigation bar, and the status-bar gap goes on the toolbar
        // instead.
        binding.root.setPadding(
            0, 0, 0, CommonUtils.getNavigationBarHeight(requireActivity())
        )

        binding.toolbar.setPadding(
            0, CommonUtils.getStatusBarHeight(requireActivity()), 0, 0
        )

        // 8 dp is turned into pixels with the system density, for example 8 × 2.75 = 22 px at
        // density 2.75. The top side also clears the status bar.
        binding.selectionBar.setPadding(
            (8 * Resources.getSystem().displayMetrics.density).toInt(),
            CommonUtils.getStatusBarHeight(requireActivity()),
            (8 * Resources.getSystem().displayMetrics.density).toInt(),
            (8 * Resources.getSystem().displayMetrics.density).toInt()
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every observer here uses viewLifecycleOwner, so it stops when the view is destroyed and
        // is added again for each new view.
        mainViewModel
            .fileEvents
            .observe(
                viewLifecycleOwner, FunctionObserver(
                    0, DetailsStateCallback(this, 0)
                )
            )

        binding
            .deleteButton
            .setOnClickListener(DetailsClickHandler(this, 0))
        binding
            .shareButton
            .setOnClickListener(DetailsClickHandler(this, 1))
        binding
            .moveButton
            .setOnClickListener(DetailsClickHandler(this, 2))
        binding
            .copyButton
            .setOnClickListener(DetailsClickHandler(this, 3))
        binding
            .backButton
            .setOnClickListener(DetailsClickHandler(this, 4))
        binding
            .cancelSelectionButton
            .setOnClickListener(DetailsClickHandler(this, 5))
        binding
            .sortButton
            .setOnClickListener(DetailsClickHandler(this, 6))
        binding
            .sortClearButton
            .setOnClickListener(DetailsClickHandler(this, 7))

        viewModel
            .selection
            .observe(
                viewLifecycleOwner, FunctionObserver(
                    0, DetailsStateCallback(this, 3)
                )
            )

        binding
            .groupButton
            .setOnClickListener(DetailsClickHandler(this, 8))
        binding
            .groupClearButton
            .setOnClickListener(DetailsClickHandler(this, 9))


        viewModel
            .sortOrder
            .observe(
                viewLifecycleOwner, FunctionObserver(
                    0, DetailsStateCallback(this, 8)
                )
            )

        binding.searchView.setOnSearchClickListener(DetailsClickHandler(this, 10));
        binding.searchView.setOnCloseListener(SearchCloseListener(this, 13));

        binding.searchView.setOnQueryTextListener(SearchQueryListener(this))

        viewModel
            .message
            .observe(viewLifecycleOwner, FunctionObserver(0, DetailsStateCallback(this, 9)))
        viewModel
            .results
            .observe(viewLifecycleOwner, FunctionObserver(0, DetailsStateCallback(this, 10)))
        viewModel
            .selectedFiles
            .observe(viewLifecycleOwner, FunctionObserver(0, DetailsStateCallback(this, 11)))
        viewModel
            .loaded
            .observe(viewLifecycleOwner, FunctionObserver(0, DetailsStateCallback(this, 12)))

        // This is the same permission LiveData that FileManagerFragment observes, shared through
        // the activity-scoped MainViewModel.
        mainViewModel
            .permissionGranted
            .observe(
                viewLifecycleOwner, FunctionObserver(
                    0, DetailsStateCallback(this, 1)
                )
            )

        // updateSelection also writes loading, so this observer runs whenever the selection count
        // changes between zero and non-zero.
        viewModel
            .loading
            .observe(
                viewLifecycleOwner, FunctionObserver(
                    0, DetailsStateCallback(this, 2)
                )
            )
    }
}
