package com.utils.antivirustoolkit.ui.antivirus.result

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.utils.antivirustoolkit.ui.antivirus.DefaultValues
import com.utils.antivirustoolkit.R

/**
 * Kind 0: shows the antivirus scan result (the percent of safe apps) on the result screen: the
 * status line, the statistics and the apps that are not safe.
 */
class StatusObserver(
    private val fragment: AntivirusResultFragment,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val percent = p1 as Float? ?: return Unit
        val binding = fragment.binding
        val apps = DefaultValues.items
        val unsafe = apps.filter { !it.isAppSafe() }

        binding.textStatus.text = if (unsafe.isEmpty()) fragment.getString(R.string.av_status_safe)
        else fragment.getString(R.string.av_status_threats, unsafe.size)

        binding.statisticResultList.removeAllViews()
        addRow(binding.statisticResultList, fragment.getString(R.string.av_apps_scanned, apps.size))
        // With no apps the percent is NaN, and there is nothing to show.
        if (!percent.isNaN()) {
            addRow(binding.statisticResultList, fragment.getString(R.string.av_safe_percent, percent))
        }

        binding.resultResultList.removeAllViews()
        if (unsafe.isEmpty()) addRow(binding.resultResultList, fragment.getString(R.string.av_all_safe))
        else unsafe.forEach { addRow(binding.resultResultList, it.label) }
        return Unit
    }

    private fun addRow(list: LinearLayout, text: String) {
        val row = TextView(list.context)
        row.text = text
        row.textSize = 15f
        row.setTextColor(ContextCompat.getColor(list.context, R.color.colorTextDark))
        list.addView(row)
    }
}
