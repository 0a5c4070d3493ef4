/*
 * A display-only adapter: each row inflates item_junk_result and shows an item's name and its size
 * text from AppUtils.formatSize. It has no click or selection handling. The list passed in is read
 * directly, so changes to it appear only after the owner notifies the adapter.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.files.ListItem
import util.AppUtils
import com.utils.antivirustoolkit.R

/** The cleaned junk files on the success screen: name and size. */
class JunkResultAdapter(@JvmField val items: ArrayList<ListItem>) : RecyclerView.Adapter<JunkResultAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.junkResultName)!!
        val size: TextView = view.findViewById<TextView>(R.id.junkResultSize)!!
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_junk_result, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = items[position].mName
        holder.size.text = AppUtils.formatSize(items[position].mSize)
    }
}
