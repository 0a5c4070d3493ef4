/*
 * Binds the toolbar layout's title and back button when constructed, and fails at once if either
 * view is absent. The companion's bind and inflate are JVM statics, so Java callers use them like
 * the Java bindings.
 */
package com.utils.antivirustoolkit.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.utils.antivirustoolkit.R

/**
 * Hand-written binding of layout layout_about_toolbar (no data-binding compiler here).
 */
class ToolbarBinding(root: View) : PlainBinding(root) {
    /**
     * Unlike the Java bindings, which keep null fields, !! throws a NullPointerException during
     * construction when the id is missing.
     */
    @JvmField val title: TextView = root.findViewById(R.id.title)!!
    @JvmField val backButton: View = root.findViewById(R.id.backButton)!!

    init {
        setRootTag(root)
    }

    companion object {
        @JvmStatic
        fun bind(root: View): ToolbarBinding = ToolbarBinding(root)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ToolbarBinding {
            val view = inflater.inflate(R.layout.layout_about_toolbar, parent, attachToParent)
            // parent!! throws if attachToParent is true with a null parent; otherwise the last
            // child is the view just added.
            return bind(if (attachToParent) parent!!.getChildAt(parent.childCount - 1) else view)
        }
    }
}
