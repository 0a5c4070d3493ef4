/*
 * Binds one junk group's files to rows and keeps their checked state in the shared MainViewModel,
 * not in the adapter. Until the selection is locked, every file counts as selected. The first
 * toggle seeds a set from all files of all junk groups, flips the tapped item, locks the selection
 * and stores the set back. Later toggles work on the stored list. Row taps and box taps both
 * report the current position to clickHandler.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.files.ListItem
import util.AppUtils
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainViewModel
import listeners.ItemClickHandler

/**
 * The files of one junk group; a row's box shows whether the file is in the activity's junk
 * selection, and a tap goes to [clickHandler].
 */
class JunkDetailsAdapter(
    val activity: FragmentActivity,
    val items: ArrayList<ListItem>,
    val clickHandler: ItemClickHandler
) : RecyclerView.Adapter<JunkDetailsAdapter.Holder>() {

    /**
     * The activity-scoped view model, so the selection is shared with other screens of the same
     * activity.
     */
    val mainViewModel: MainViewModel = ViewModelProvider(activity)[MainViewModel::class.java]

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.junkFileName)!!
        val path: TextView = view.findViewById<TextView>(R.id.junkFilePath)!!
        val size: TextView = view.findViewById<TextView>(R.id.junkFileSize)!!
        val checkBox: CheckBox = view.findViewById<CheckBox>(R.id.junkFileCheck)!!
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_junk_file, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.mName
        holder.path.text = item.mPath
        holder.size.text = AppUtils.formatSize(item.mSize)
        // The box is read from the view model on every bind, so a recycled row never shows a stale
        // state.
        holder.checkBox.isChecked = isSelected(mainViewModel, item)
        // The position is read when the tap happens, so it stays right after inserts or removals.
        // It can be NO_POSITION (-1), which toggle ignores through its range check.
        holder.itemView.setOnClickListener { clickHandler.invoke(this, holder.bindingAdapterPosition) }
        holder.checkBox.setOnClickListener { clickHandler.invoke(this, holder.bindingAdapterPosition) }
    }

    /** Adds the item to the selection or takes it out; the selection is the user's from then on. */
    fun toggle(position: Int) {
        // Guards against NO_POSITION and against a stale index after the list shrank.
        if (position !in items.indices) return
        val item = items[position]
        // Before the lock, the starting set is every file in every junk group, since all of them
        // count as selected; after it, the set is the stored selection. Example: 3 files,
        // unlocked; tapping one leaves the other 2 stored. LinkedHashSet keeps the order and drops
        // duplicates.
        val current = LinkedHashSet(
            if (mainViewModel.isSelectionLocked()) mainViewModel.selectedJunk.value.orEmpty()
            else mainViewModel.junkGroups.value?.values?.flatten().orEmpty()
        )
        // remove returns false when the item was absent, so this one line flips membership.
        if (!current.remove(item)) current.add(item)
        // The lock is set before the list is published, so an observer of selectedJunk already
        // sees the locked state when it calls isSelected.
        mainViewModel.selectionLocked = true
        mainViewModel.selectedJunk.value = ArrayList(current)
        notifyItemChanged(position)
    }

    companion object {
        /**
         * Unlocked means every item is selected. Once locked, only items found by equals in
         * selectedJunk are selected, and a null list selects none.
         */
        fun isSelected(mainViewModel: MainViewModel, item: ListItem): Boolean =
            !mainViewModel.isSelectionLocked() || mainViewModel.selectedJunk.value?.contains(item) == true
    }
}
