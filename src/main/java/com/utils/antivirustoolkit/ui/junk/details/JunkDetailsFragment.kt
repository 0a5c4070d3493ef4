package com.utils.antivirustoolkit.ui.junk.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.JunkDetailsAdapter
import observers.FunctionObserver
import util.AppUtils
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.databinding.FragmentJunkDetailsBinding
import com.utils.antivirustoolkit.ui.MainViewModel
import junktypes.JunkType
import app.dispatch.FunctionDispatcher

/**
 * The files of one junk group (argument "type") with a box each; the list is built by FunctionDispatcher kind
 * 15 from the scan's groups, and JunkDataObserver keeps the header in step with the selection.
 */
class JunkDetailsFragment : Fragment() {
    lateinit var type: JunkType
    lateinit var adapter: JunkDetailsAdapter
    lateinit var binding: FragmentJunkDetailsBinding
    lateinit var mainViewModel: MainViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentJunkDetailsBinding.inflate(inflater, container, false)
        type = JunkType.valueOf(requireArguments().getString("type") ?: JunkType.CACHE.name)
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setText(type.title)
        binding.backButton.setOnClickListener { findNavController().popBackStack() }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mainViewModel.junkGroups.observe(viewLifecycleOwner, FunctionObserver(0, FunctionDispatcher(this, 15)))
        onSelectionChanged()
    }

    /** Shows how many of this group's files are selected and their size. */
    fun onSelectionChanged() {
        val items = mainViewModel.junkGroups.value?.get(type).orEmpty()
        val selected = items.filter { JunkDetailsAdapter.isSelected(mainViewModel, it) }
        binding.subtitle.text = getString(R.string.junk_selected, selected.size, AppUtils.formatSize(selected.sumOf { it.mSize }))
    }
}
