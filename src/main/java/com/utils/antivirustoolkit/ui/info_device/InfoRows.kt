/*
 * Rebuilds an info screen's rows from scratch on every call.
 */
package com.utils.antivirustoolkit.ui.info_device

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.utils.antivirustoolkit.databinding.LayoutInfoRowBinding

/** Fills an info screen's list with title / value rows (layout_info_row). */
object InfoRows {

    fun show(list: LinearLayout, rows: List<Pair<String, String>>) {
        // Clearing first lets a caller call show again to replace the rows; an empty list leaves
        // the layout empty.
        list.removeAllViews()
        val inflater = LayoutInflater.from(list.context)
        rows.forEach { (title, value) ->
            val row = LayoutInfoRowBinding.inflate(inflater, list, true)
            row.title.text = title
            row.value.text = value
        }
    }
}
