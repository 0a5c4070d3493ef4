/*
 * A RecyclerView adapter that inflates one cell per list entry and binds each Pair as a category
 * and a count. The click listener set during binding forwards that category to the
 * FileManagerListener.
 */
package filemanager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.utils.antivirustoolkit.R
import sections.FileSection

/**
 * The file manager's grid of categories: one cell per (category, file count) pair. A tap hands the
 * category to the [listener].
 */
class FolderListAdapter(
    val list: List<Pair<*, *>?>,
    val listener: FileManagerListener
) : RecyclerView.Adapter<FolderListAdapter.FolderViewHolder>() {

    class FolderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.folderName) as TextView
        val count = view.findViewById<TextView>(R.id.folderCount) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_file_folder, parent, false)
        return FolderViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        // A null entry still counts in getItemCount, but binding returns before touching the cell.
        val pair = list[position] ?: return
        // The casts expect first to be a FileSection and second an Int; any other pair content
        // throws ClassCastException here.
        val section = pair.first as FileSection
        holder.name.setText(section.title)
        // files_count is a format string that takes the count, so a pair holding 12 fills its
        // placeholder with 12.
        holder.count.text = holder.itemView.context.getString(R.string.files_count, pair.second as Int)
        holder.itemView.setOnClickListener { listener.onSectionClick(section) }
    }
}
