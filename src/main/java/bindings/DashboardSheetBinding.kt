package bindings

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.utils.antivirustoolkit.R

/**
 * Hand-written binding of layout dashboard_sheet: the bottom sheet of section cards.
 */
class DashboardSheetBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    @JvmField val sheetView: View = root
    @JvmField val dashboardRecycler: RecyclerView = root.findViewById(R.id.dashboardRecycler)!!

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings(): Boolean = false

    companion object {
        @JvmStatic
        fun bind(root: View): DashboardSheetBinding = DashboardSheetBinding(root)
    }
}
