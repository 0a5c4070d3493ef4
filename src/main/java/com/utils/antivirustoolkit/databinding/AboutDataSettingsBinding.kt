/*
 * Holds the toolbar and the text view of the about screen's data-settings page, both found once
 * when the binding is built.
 */
package com.utils.antivirustoolkit.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.utils.antivirustoolkit.R

/**
 * Hand-written binding of layout fragment_about_data_settings (no data-binding compiler here).
 */
class AboutDataSettingsBinding(root: View) : PlainBinding(root) {
    @JvmField val toolbar: ToolbarBinding = ToolbarBinding.bind(root.findViewById(R.id.toolbar)!!)
    /**
     * Each lookup uses !!, so a layout lacking one of these ids makes construction throw a
     * NullPointerException rather than leaving a null field.
     */
    @JvmField val dataSettingsText: TextView = root.findViewById(R.id.dataSettingsText)!!

    init {
        setRootTag(root)
    }

    companion object {
        @JvmStatic
        fun bind(root: View): AboutDataSettingsBinding = AboutDataSettingsBinding(root)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AboutDataSettingsBinding {
            val view = inflater.inflate(R.layout.fragment_about_data_settings, parent, attachToParent)
            return bind(if (attachToParent) parent!!.getChildAt(parent.childCount - 1) else view)
        }
    }
}
