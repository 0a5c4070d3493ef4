package com.utils.antivirustoolkit.ui.dashboard

import android.view.View
import com.utils.antivirustoolkit.data.models.AppSectionModel
import sections.SectionType

/**
 * The dashboard's header buttons: kind 0 opens the junk cleaner, any other kind the device info.
 * Both go the way a tapped card goes.
 */
class DashboardClickListener(val fragment: DashboardFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val section = if (kind == 0) SectionType.JUNK else SectionType.DEVICE_INFO
        fragment.onSectionClicked(AppSectionModel(section.name, 0, 0L, 0L))
    }
}
