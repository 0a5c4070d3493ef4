/*
 * Looks up the about screen's toolbar and its two buttons once, when the binding is built, and
 * keeps them as fields for the screen's code.
 */
package com.utils.antivirustoolkit.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.utils.antivirustoolkit.R

/**
 * Hand-written binding of layout fragment_about (no data-binding compiler here).
 */
class AboutBinding(root: View) : PlainBinding(root) {
    @JvmField val toolbar: ToolbarBinding = ToolbarBinding.bind(root.findViewById(R.id.toolbar)!!)
    @JvmField val dataSettingsButton: View = root.findViewById(R.id.dataSettingsButton)!!
    @JvmField val licensesButton: View = root.findViewById(R.id.licensesButton)!!

    init {
        setRootTag(root)
    }

    companion object {
        @JvmStatic
        fun bind(root: View): AboutBinding = AboutBinding(root)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AboutBinding {
            val view = inflater.inflate(R.layout.fragment_about, parent, attachToParent)
            // With attachToParent true the inflater returns the parent rather than the new view,
            // so the new layout root is taken as the parent's last child; parent must then be
            // non-null.
            return bind(if (attachToParent) parent!!.getChildAt(parent.childCount - 1) else view)
        }
    }
}
