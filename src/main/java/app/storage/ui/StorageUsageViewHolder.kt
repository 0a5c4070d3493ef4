package app.storage.ui

import androidx.recyclerview.widget.RecyclerView
import com.utils.antivirustoolkit.databinding.ItemStorageUsageBinding

/** One row of the memory screen's category list. */
class StorageUsageViewHolder(val binding: ItemStorageUsageBinding) : RecyclerView.ViewHolder(binding.root)
