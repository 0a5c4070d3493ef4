package com.utils.antivirustoolkit.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.utils.antivirustoolkit.R

/**
 * Hand-written binding of layout dashboard_sheet: the bottom sheet of section cards.
 */
class DashboardSheetBinding(root: View) : PlainBinding(root) {
    @JvmField val sheetView: View = root
    @JvmField val dashboardRecycler: RecyclerView = root.findViewById(R.id.dashboardRecycler)!!

    companion object {
        @JvmStatic
        fun bind(root: View): DashboardSheetBinding = DashboardSheetBinding(root)
    }
}
