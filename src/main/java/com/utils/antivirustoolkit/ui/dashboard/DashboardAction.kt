package com.utils.antivirustoolkit.ui.dashboard

import android.view.View
import androidx.navigation.fragment.findNavController
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainActivity

/**
 * Callbacks of the dashboard, selected by [kind].
 */
class DashboardAction(val fragment: DashboardFragment, val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Demo mode: after the policy dialog the user goes to the permission intro.
            0 -> (fragment.activity as MainActivity?)?.onDemoRestricted()
            // The policy was agreed: the antivirus screen opens.
            1 -> fragment.findNavController().navigate(R.id.action_dashboardFragment_to_antivirusFragment)
            // The header's progress (a percentage) is shown above the junk button.
            else -> {
                val progress = fragment.binding.junkProgress
                if (value is Number) {
                    progress.progress = value.toInt()
                    progress.visibility = View.VISIBLE
                } else {
                    progress.visibility = View.GONE
                }
            }
        }
        return Unit
    }
}
