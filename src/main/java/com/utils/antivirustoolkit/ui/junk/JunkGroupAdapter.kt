/*
 * Binds each row from the types, groups and selection snapshot that JunkFragment hands over. The
 * adapter keeps no selection of its own: the fragment replaces it on every change. Box toggles go
 * back through setGroupSelected and row taps through openGroup.
 */
package com.utils.antivirustoolkit.ui.junk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.files.ListItem
import util.AppUtils
import com.utils.antivirustoolkit.R
import junktypes.JunkType

/** The junk screen's rows: one per group with its count, size and a select-all box. */
class JunkGroupAdapter(
    val fragment: JunkFragment,
    val types: List<JunkType>,
    val groups: Map<JunkType, List<ListItem>>,
    val selected: Set<ListItem>
) : RecyclerView.Adapter<JunkGroupAdapter.Holder>() {

    /**
     * Views are looked up once per inflated row. The !! calls throw at once if the row layout
     * lacks one of the ids.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.junkGroupTitle)!!
        val details: TextView = view.findViewById<TextView>(R.id.junkGroupDetails)!!
        val checkBox: CheckBox = view.findViewById<CheckBox>(R.id.junkGroupCheck)!!
    }

    override fun getItemCount(): Int = types.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_junk_group, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val type = types[position]
        val items = groups[type].orEmpty()
        holder.title.setText(type.title)
        holder.details.text = holder.itemView.context.getString(
            R.string.junk_group_details, items.size, AppUtils.formatSize(items.sumOf { it.mSize })
        )
        // The listener is cleared before isChecked is set, so the programmatic check does not call
        // setGroupSelected, which would write the selection and trigger another full redraw.
        holder.checkBox.setOnCheckedChangeListener(null)
        // The items.isNotEmpty() check keeps an empty group unchecked, because all() on an empty
        // list returns true.
        holder.checkBox.isChecked = items.isNotEmpty() && items.all { it in selected }
        holder.checkBox.setOnCheckedChangeListener { _, checked -> fragment.setGroupSelected(type, checked) }
        holder.itemView.setOnClickListener { fragment.openGroup(type) }
    }
}
