package observers

import androidx.recyclerview.widget.RecyclerView
import com.utils.antivirustoolkit.ui.junk.details.JunkDetailsFragment

/** Tells the junk details screen that its list's items (their selection) changed. */
class JunkDataObserver(val fragment: JunkDetailsFragment) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        fragment.onSelectionChanged()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        fragment.onSelectionChanged()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        fragment.onSelectionChanged()
    }
}
