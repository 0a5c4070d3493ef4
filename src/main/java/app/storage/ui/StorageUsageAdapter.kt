/*
 * Shows a fixed list of MemoryType and text pairs in a RecyclerView, with one
 * ItemStorageUsageBinding row per pair.
 */
package app.storage.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.utils.antivirustoolkit.databinding.ItemStorageUsageBinding
import memory.MemoryType

class StorageUsageAdapter(val items: List<Pair<MemoryType, CharSequence?>>) :
    RecyclerView.Adapter<StorageUsageViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: StorageUsageViewHolder, position: Int) {
        // Both the usage and the text are set on every bind, so a recycled row keeps nothing from
        // its old position. A null text shows an empty label.
        val (usage, text) = items[position]
        holder.binding.run {
            setUsage(usage)
            usageText.text = text
        }
    }

    /**
     * Inflated with attachToRoot false, because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StorageUsageViewHolder =
        StorageUsageViewHolder(
            ItemStorageUsageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
}
