package com.applovin.impl.adview

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.utils.antivirustoolkit.ui.dashboard.DashboardFragment

/**
 * App runnable (not an AppLovin class): posted on the dashboard's content once it is laid out, it
 * sets the sheet's collapsed height to the room left below the header content.
 */
class q_2(val kind: Int, val target: Any?, val arg: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val fragment = target as DashboardFragment
        val sheet = arg as BottomSheetBehavior<View>
        val binding = fragment.binding
        sheet.peekHeight = binding.root.height - binding.content.contentRoot.bottom
    }
}
