package com.utils.antivirustoolkit.ui.dashboard

import com.utils.antivirustoolkit.data.models.AppSectionModel

/**
 * Receives the taps on the dashboard's section cards.
 */
interface SectionClickListener {
    fun onSectionClicked(section: AppSectionModel)
}
