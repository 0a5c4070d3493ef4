/*
 * Shows the file-manager screen. onCreateView inflates a data-bound layout for the FILE_MANGER
 * section, gets a fragment-scoped FileManagerViewModel and the activity-scoped MainViewModel, and
 * pads the root clear of the system bars. onViewCreated, which relies on that binding, then shows
 * the premium badge, wires the back button, lays items in a three-column grid and observes the
 * shared permission state. Category taps navigate to the details screen.
 */
package com.utils.antivirustoolkit.data.file_manager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.dispatch.ActionDispatcher
import com.utils.antivirustoolkit.databinding.FileManagerBinding
import com.utils.antivirustoolkit.R
import observers.FunctionObserver
import filemanager.BaseFragment
import filemanager.FileManagerListener
import filemanager.FileManagerViewModel
import sections.SectionType
import app.toolkit.util.CommonUtils
import com.utils.antivirustoolkit.ui.MainViewModel
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import sections.FileSection

class FileManagerFragment : BaseFragment(), FileManagerListener {
    lateinit var viewModel: FileManagerViewModel
    lateinit var mainViewModel: MainViewModel
    lateinit var binding: FileManagerBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_file_manager, container, false
        )

        viewModel = ViewModelProvider(this).get(FileManagerViewModel::class.java)
        // Scoped to the activity, so this fragment shares one instance, including premium and
        // permission state, with the details fragment, which gets it the same way.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding.setSection(SectionType.FILE_MANGER)
        binding.setLifecycleOwner(this)
        CommonUtils.setLightStatusBar(requireActivity())
        // The top padding equals the status bar height and the bottom padding equals the
        // navigation bar height.
        binding.root.setPadding(0, CommonUtils.getStatusBarHeight(requireActivity()), 0, CommonUtils.getNavigationBarHeight(requireActivity()))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The badge is only ever made visible here, never hidden, so for non-premium users it
        // keeps whatever state the layout gives it.
        if (mainViewModel.isPremium()) {
            binding.header.badge.visibility = View.VISIBLE
        }
        binding.header.backButton.setOnClickListener(HeaderBackClickListener(this, 1));

        binding.recyclerView.layoutManager = GridLayoutManager(
            requireContext(), 3
        )
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // observer never runs against a stale binding.
        mainViewModel
            .permissionGranted
            .observe(
                viewLifecycleOwner, FunctionObserver(
                    0,
                    ActionDispatcher(this, 5)
                )
            )
    }

    // A tapped category opens its details screen, which reads the category's name from "section".
    override fun onSectionClick(section: FileSection) {
        findNavController().navigate(
            R.id.action_fileManagerFragment_to_fileManagerDetailsFragment,
            bundleOf("section" to section.name)
        )
    }
}
