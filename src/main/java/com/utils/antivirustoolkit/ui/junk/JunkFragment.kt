/*
 * Shows the results of the junk scan. Both lists live in the activity-scoped MainViewModel:
 * junkGroups maps each JunkType to its found items, and selectedJunk holds the user's own choice.
 * Either LiveData changing calls showGroups, which recomputes the totals and builds a new
 * JunkGroupAdapter. The adapter's boxes and rows call back into setGroupSelected and openGroup.
 * selectedItems reads selectedJunk only once isSelectionLocked() reports true; before that it
 * takes every found item. setGroupSelected sets selectionLocked and then writes selectedJunk,
 * which triggers the redraw.
 */
package com.utils.antivirustoolkit.ui.junk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.files.ListItem
import app.junk.JunkScanner
import app.ui.dispatch.SwitchClickListener
import util.AppUtils
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.databinding.FragmentJunkBinding
import com.utils.antivirustoolkit.ui.MainViewModel
import junktypes.JunkType

/**
 * The junk found by the scan, one row per JunkType with its count and size. A row's box selects
 * or clears the whole group, a tap on the row opens its files; the clean button is
 * SwitchClickListener kind 6.
 */
class JunkFragment : Fragment() {
    lateinit var binding: FragmentJunkBinding
    lateinit var mainViewModel: MainViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentJunkBinding.inflate(inflater, container, false)
        // Activity scope gives this screen the same instance that ProgressFragment starts the scan
        // in, so results already found there appear here without a rescan.
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener { findNavController().popBackStack() }
        binding.cleanButton.setOnClickListener(SwitchClickListener(this, 6))
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Opened without the progress screen (or after a clean): scan now.
        if (mainViewModel.junkGroups.value.isNullOrEmpty() && !JunkScanner.scanning) {
            // The scan runs in the view model's scope, not this view's, so it keeps going if the
            // user leaves the screen before it ends. The JunkScanner.scanning check stops a second
            // scan from starting while one started elsewhere is still running.
            JunkScanner.start(requireContext(), mainViewModel.viewModelScope)
        }
        // Observing a LiveData that already holds a value delivers it at once, so the first draw
        // happens here without a separate call.
        mainViewModel.junkGroups.observe(viewLifecycleOwner) { showGroups(it) }
        // A selection change redraws with the current groups, since the rows' boxes and the header
        // depend on both.
        mainViewModel.selectedJunk.observe(viewLifecycleOwner) { showGroups(mainViewModel.junkGroups.value) }
    }

    /**
     * A null map means the scan has not delivered yet: the loader shows and clean stays disabled.
     * An empty map means nothing was found and shows the empty text. For example, CACHE holding
     * items of 10 and 20 bytes with no selection made shows a total of 30, "2 selected, 30", and
     * clean enabled.
     */
    fun showGroups(groups: HashMap<JunkType, ArrayList<ListItem>>?) {
        binding.loadingView.visibility = if (groups == null) View.VISIBLE else View.GONE
        binding.emptyText.visibility = if (groups != null && groups.isEmpty()) View.VISIBLE else View.GONE
        if (groups == null) {
            binding.cleanButton.isEnabled = false
            return
        }
        val selected = selectedItems()
        val all = groups.values.flatten()
        binding.totalSize.text = AppUtils.formatSize(all.sumOf { it.mSize })
        binding.selectedText.text = getString(
            R.string.junk_selected, selected.size, AppUtils.formatSize(all.filter { it in selected }.sumOf { it.mSize })
        )
        binding.cleanButton.isEnabled = selected.isNotEmpty()
        // Rows follow JunkType declaration order, limited to the types present in the map. A fresh
        // adapter per call makes every box reflect the latest selection.
        binding.recyclerView.adapter = JunkGroupAdapter(this, JunkType.values().filter { groups.containsKey(it) }, groups, selected)
    }

    /** The selected items: all found junk until the user changes the selection. */
    fun selectedItems(): HashSet<ListItem> = HashSet(
        if (mainViewModel.isSelectionLocked()) mainViewModel.selectedJunk.value.orEmpty()
        else mainViewModel.junkGroups.value?.values?.flatten().orEmpty()
    )

    /**
     * Example: three items in two groups and no lock, so all three count as selected. Unchecking a
     * two-item group stores a one-item selectedJunk and locks it.
     */
    fun setGroupSelected(type: JunkType, selected: Boolean) {
        val items = mainViewModel.junkGroups.value?.get(type) ?: return
        val current = selectedItems()
        if (selected) current.addAll(items) else current.removeAll(items.toSet())
        // The lock must be set before the assignment. setValue notifies observers synchronously,
        // and showGroups would otherwise read all items again through selectedItems.
        mainViewModel.selectionLocked = true
        mainViewModel.selectedJunk.value = ArrayList(current)
    }

    fun openGroup(type: JunkType) {
        // A quick double tap would otherwise fire the action from the details screen, where that
        // action id does not exist, and navigate would throw.
        if (findNavController().currentDestination?.id == R.id.junkFragment) {
            findNavController().navigate(R.id.action_junkFragment_to_junkDetailsFragment, Bundle().apply {
                // The enum's name is passed because JunkDetailsFragment rebuilds the type with
                // JunkType.valueOf.
                putString("type", type.name)
            })
        }
    }
}
