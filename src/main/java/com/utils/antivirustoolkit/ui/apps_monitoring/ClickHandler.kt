/*
 * Handles three kinds of click on the apps list screen. Kind 0 opens a popup of sort tabs and
 * writes the chosen index to the view model's selectedTab. Kind 1 opens a popup of permission
 * filters and writes the chosen PermissionFilter, or null, to selectedPermission. Any other kind
 * opens the system usage-access settings. The view model's filteredApps reads both values when it
 * rebuilds the list.
 */
package com.utils.antivirustoolkit.ui.apps_monitoring

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.PopupMenu
import com.utils.antivirustoolkit.R
/**
 * Clicks of the list screen: kind 0 the sort menu (tabs), kind 1 the permission filter menu,
 * any other kind (3, the header action) the system usage-access settings.
 */
class ClickHandler(val fragment: AppsMonitoringFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The array order gives the item ids 0, 1 and 2, which match AppsViewModel's tab
                // meanings: storage size, foreground time and received bytes.
                val tabs = intArrayOf(
                    R.string.apps_monitoring_tab_storage,
                    R.string.apps_monitoring_tab_time,
                    R.string.apps_monitoring_tab_network
                )
                val menu = PopupMenu(view.context, view)
                // The item id and order both equal the array index, so the id can be stored
                // directly as selectedTab.
                tabs.forEachIndexed { index, title -> menu.menu.add(0, index, index, title) }
                menu.setOnMenuItemClickListener {
                    fragment.viewModel.selectedTab.value = it.itemId
                    true
                }
                menu.show()
            }

            1 -> {
                // Indexed by PermissionFilter ordinal, so this order must follow the enum's
                // declaration order and cover every constant, or titles[it.ordinal] throws.
                val titles = intArrayOf(
                    R.string.apps_monitoring_filter_camera,
                    R.string.apps_monitoring_filter_microphone,
                    R.string.apps_monitoring_filter_location,
                    R.string.apps_monitoring_filter_bluetooth,
                    R.string.apps_monitoring_filter_media,
                    R.string.apps_monitoring_filter_manage_storage,
                    R.string.apps_monitoring_filter_phone,
                    R.string.apps_monitoring_filter_contact
                )
                val menu = PopupMenu(view.context, view)
                // Item 0 clears the filter; item n + 1 is PermissionFilter n.
                menu.menu.add(0, 0, 0, R.string.apps_monitoring_filter_all)
                PermissionFilter.values().forEach {
                    menu.menu.add(0, it.ordinal + 1, it.ordinal + 1, titles[it.ordinal])
                }
                menu.setOnMenuItemClickListener {
                    fragment.viewModel.selectedPermission.value =
                        if (it.itemId == 0) null else PermissionFilter.values()[it.itemId - 1]
                    true
                }
                menu.show()
            }

            else -> fragment.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        }
    }
}
