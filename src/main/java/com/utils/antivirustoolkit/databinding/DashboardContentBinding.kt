/*
 * Exposes the dashboard content include and its terms and privacy text views; contentRoot is
 * simply the view the binding was built from.
 */
package com.utils.antivirustoolkit.databinding

import android.view.View
import android.widget.TextView
import com.utils.antivirustoolkit.R

/**
 * Hand-written binding of layout dashboard_content (no data-binding compiler here).
 */
class DashboardContentBinding(root: View) : PlainBinding(root) {
    @JvmField val contentRoot: View = root
    /**
     * !! makes a missing id fail at construction.
     */
    @JvmField val termsText: TextView = root.findViewById(R.id.termsText)!!
    @JvmField val privacyText: TextView = root.findViewById(R.id.privacyText)!!

    companion object {
        @JvmStatic
        fun bind(root: View): DashboardContentBinding = DashboardContentBinding(root)
    }
}
