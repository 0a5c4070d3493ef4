package filelist

import android.content.Context
import android.graphics.Color
import android.text.format.DateFormat
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.files.ListItem
import com.utils.antivirustoolkit.R
import home.BaseActivity as BaseFileManagerActivity
import java.io.File

/**
 * The files of one category. A tap opens the file through [onItemClick]; a long press starts
 * selection mode, in which taps add or remove items. The [listener] hears the selected count.
 */
class FileListAdapter(
    val activity: BaseFileManagerActivity,
    val list: ArrayList<*>,
    val onItemClick: (Any?) -> Any
) : RecyclerView.Adapter<FileListAdapter.FileViewHolder>() {

    var listener: FileListCallbacks? = null

    /** The selected items, in the order they were picked. */
    val selectedItems = ArrayList<ListItem>()

    val context: Context
        get() = activity

    class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.fileName) as TextView
        val details = view.findViewById<TextView>(R.id.fileDetails) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_file, parent, false)
        return FileViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val item = list[position] as ListItem
        holder.name.text = item.name
        holder.details.text = Formatter.formatShortFileSize(activity, item.size) + "  " +
            DateFormat.getDateFormat(activity).format(item.modified)
        holder.itemView.setBackgroundColor(if (item in selectedItems) Color.parseColor("#BBDEFB") else Color.WHITE)
        holder.itemView.setOnClickListener {
            if (selectedItems.isEmpty()) {
                onItemClick(item)
            } else {
                toggle(item, holder.bindingAdapterPosition)
            }
        }
        holder.itemView.setOnLongClickListener {
            toggle(item, holder.bindingAdapterPosition)
            true
        }
    }

    private fun toggle(item: ListItem, position: Int) {
        if (!selectedItems.remove(item)) {
            selectedItems.add(item)
        }
        notifyItemChanged(position)
        listener?.updateSelection(selectedItems.size)
    }

    /** Ends selection mode. */
    fun clearSelection() {
        selectedItems.clear()
        notifyDataSetChanged()
        listener?.updateSelection(0)
    }

    /** Adds a shareable content URI for [path] to [into]; a folder adds each file inside it. */
    fun collect(path: String, into: ArrayList<Any?>) {
        val file = File(path)
        if (file.isDirectory) {
            file.listFiles()?.forEach { collect(it.absolutePath, into) }
        } else if (file.exists()) {
            into.add(FileProvider.getUriForFile(activity, activity.packageName + ".provider", file))
        }
    }
}
