/*
 * Binds fragment_license_sdk, holding the included toolbar as a ToolbarBinding and the container
 * for the list of licenses.
 */
package com.utils.antivirustoolkit.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.utils.antivirustoolkit.R

/**
 * Hand-written binding of layout fragment_license_sdk (no data-binding compiler here).
 */
class LicenseSdkBinding(root: View) : PlainBinding(root) {
    /**
     * The !! makes construction throw at once if the toolbar id is missing under root.
     */
    @JvmField val toolbar: ToolbarBinding = ToolbarBinding.bind(root.findViewById(R.id.toolbar)!!)
    @JvmField val licensesList: LinearLayout = root.findViewById(R.id.licensesList)!!

    init {
        // Tags the root view with this binding, so data-binding lookups on that view return it.
        setRootTag(root)
    }

    companion object {
        @JvmStatic
        fun bind(root: View): LicenseSdkBinding = LicenseSdkBinding(root)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LicenseSdkBinding {
            val view = inflater.inflate(R.layout.fragment_license_sdk, parent, attachToParent)
            // Attaching makes inflate return the parent, so its last child is the new layout;
            // parent!! throws when attaching without a parent.
            return bind(if (attachToParent) parent!!.getChildAt(parent.childCount - 1) else view)
        }
    }
}
