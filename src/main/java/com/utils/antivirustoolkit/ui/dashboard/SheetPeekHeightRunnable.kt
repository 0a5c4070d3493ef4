package com.utils.antivirustoolkit.ui.dashboard

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Posted on the dashboard's content once it is laid out, it
 * sets the sheet's collapsed height to the room left below the header content.
 */
class SheetPeekHeightRunnable(val kind: Int, val target: Any?, val arg: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val fragment = target as DashboardFragment
        val sheet = arg as BottomSheetBehavior<View>
        val binding = fragment.binding
        sheet.peekHeight = binding.root.height - binding.content.contentRoot.bottom
    }
}
